/*
 * Tests the short-video social feed (SocialActivity) under Robolectric. setUp writes ten posts,
 * p01 to p10, into social_posts, and the tests check each result twice: on the pager's first page
 * and in the stored p01 document. They cover liking, sharing, commenting with nested replies,
 * deleting a comment thread, and the refusals when no user is signed in. The helpers open the
 * feed, click a page's icons and type into the comment dialog, calling AppHost.idle() after each
 * action before anything is asserted. Dialogs are read through ShadowDialog.getLatestDialog() and
 * list rows through AppHost.rows().
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static com.telretra.roninfinace.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    /**
     * The first seeded post, whose page is the first the feed shows; stored() reads its fields
     * back.
     */
    private DocumentReference p01;

    @Before
    public void setUp() {
        AppHost.reset();
        // %02d zero-pads the index, so i = 1 gives id p01 and i = 10 gives p10.
        for (int i = 1; i <= 10; i++) {
            // Every post starts at 3 likes (liked by "someone"), 0 comments and 1 share; the
            // counts the tests expect, such as 4 after a like or 2 after a share, count from
            // these.
            FirebaseFirestore.getInstance().collection("social_posts").document(String.format("p%02d", i)).set(Map.of(
                    "about_title", "Clip " + i, "description", "About clip " + i, "videoUrl", "https://video.example/" + i,
                    "like_count", 3L, "comment_count", 0L, "share_count", 1L, "likedBy", List.of("someone")));
        }
        p01 = FirebaseFirestore.getInstance().collection("social_posts").document("p01");
    }

    /**
     * getResult() is called straight after get(), so this expects the read task to be complete as
     * soon as get() returns.
     */
    private Object stored(String field) {
        return p01.get().getResult().get(field);
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets the
     * loaded posts bind to pages before a test reads them.
     */
    private static SocialActivity feed() {
        SocialActivity feed = Robolectric.buildActivity(SocialActivity.class).setup().get();
        AppHost.idle();
        return feed;
    }

    /**
     * ViewPager2's only child is its internal RecyclerView, and the first of its rows is the page
     * for p01.
     */
    private static View firstPage(SocialActivity feed) {
        return rows((RecyclerView) ((ViewPager2) feed.findViewById(R.id.view_pager)).getChildAt(0)).get(0);
    }

    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Types the text into the dialog's message input and presses send, then idles so the comment
     * is stored and listed.
     */
    private static void send(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.message_input)).setText(text);
        dialog.findViewById(R.id.send_button).performClick();
        AppHost.idle();
    }

    private static List<View> comments(Dialog dialog) {
        return rows(dialog.findViewById(R.id.comments_recycler_view));
    }

    /**
     * Depth-first search that returns the first EditText under root, or null if there is none; it
     * finds the name prompt's input by type, not by id.
     */
    private static EditText field(View root) {
        if (root instanceof EditText) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void feedFromBottomBarPagesLikesSharesAndComments() {
        MainActivity main = AppHost.home();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        SocialActivity feed = AppHost.follow(main, SocialActivity.class);

        ViewPager2 pager = feed.findViewById(R.id.view_pager);
        // Ten posts exist but the adapter first holds eight; the last steps of this test show the
        // other two arriving once the pager moves further in.
        assertEquals(8, pager.getAdapter().getItemCount());
        View first = firstPage(feed);
        // Joins title, description and the like, comment and share counts of p01's seed values, so
        // one assertion checks all five views.
        assertEquals("Clip 1|About clip 1|3|0|1", String.join("|", text(first, R.id.about_title), text(first, R.id.about_description),
                text(first, R.id.like_count), text(first, R.id.comment_count), text(first, R.id.share_count)));
        assertEquals("https://video.example/1", ((PlayerView) first.findViewById(R.id.video_player_view)).getPlayer()
                .getCurrentMediaItem().localConfiguration.uri.toString());

        // The first like appends this user's uid after "someone" and raises the count from 3 to 4;
        // the second tap removes the uid and brings both back to 3.
        tap(first, R.id.like_icon);
        assertEquals("4", text(first, R.id.like_count));
        assertEquals(List.of("someone", uid), stored("likedBy"));
        assertEquals(4L, stored("like_count"));
        tap(first, R.id.like_icon);
        assertEquals("3", text(first, R.id.like_count));
        assertEquals(List.of("someone"), stored("likedBy"));
        assertEquals(3L, stored("like_count"));

        // Sharing starts a chooser intent and raises share_count from 1 to 2, both on screen and
        // in the stored post.
        tap(first, R.id.share_icon);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(feed).getNextStartedActivity().getAction());
        assertEquals("2", text(first, R.id.share_count));
        assertEquals(2L, stored("share_count"));

        // Here the first comment tap opens an AlertDialog asking for a name; the entered "Sara" is
        // stored as firstName in the user's Users document before the comment dialog opens.
        tap(first, R.id.comment_icon);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        field(ask.getWindow().getDecorView()).setText("Sara");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Sara", FirebaseFirestore.getInstance().collection("Users").document(uid).get().getResult().getString("firstName"));
        Dialog talk = ShadowDialog.getLatestDialog();
        send(talk, "Nice clip");
        // Clicking the first comment makes the next message a reply to it, which is why "Thanks"
        // is drawn with more left padding.
        comments(talk).get(0).performClick();
        AppHost.idle();
        send(talk, "Thanks");
        List<View> rows = comments(talk);
        assertEquals("Nice clip", text(rows.get(0), R.id.comment_text));
        assertEquals("Sara", text(rows.get(0), R.id.username_text));
        assertEquals("Thanks", text(rows.get(1), R.id.comment_text));
        assertTrue(rows.get(1).getPaddingLeft() > rows.get(0).getPaddingLeft());
        // The reply counts as a comment too, so two messages give a count of 2.
        assertEquals("2", text(first, R.id.comment_count));
        assertEquals(2L, stored("comment_count"));
        talk.dismiss();

        // With the name already saved, a second tap goes straight to a new comment dialog rather
        // than the AlertDialog name prompt.
        tap(first, R.id.comment_icon);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != talk && again.isShowing() && !(again instanceof AlertDialog));

        // Jumping to page 5 without smooth scrolling brings the adapter to all ten posts.
        pager.setCurrentItem(5, false);
        AppHost.idle();
        assertEquals(10, pager.getAdapter().getItemCount());
    }

    /**
     * Writes a comment on p01 with the id as its text and the user id as its name. The timestamp
     * is 1000 ms times the char code of the id's second character, so "c1" ('1' = 49) gives 49 000
     * ms and "c2" gives 50 000. parentId is put separately because Map.of rejects null values,
     * while HashMap takes them.
     */
    private void comment(String id, String userId, String parentId) {
        Map<String, Object> doc = new HashMap<>(Map.of("userId", userId, "userName", userId, "text", id,
                "timestamp", new Timestamp(new Date(1000L * id.charAt(1)))));
        doc.put("parentId", parentId);
        p01.collection("comments").document(id).set(doc);
    }

    @Test
    public void removingOwnCommentTakesItsRepliesAlongAndLowersTheCount() {
        String uid = AppHost.verifiedUser("fan@example.com", "secret12").getUid();
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(Map.of("firstName", "Sara"));
        // The thread: c1 (own, top level) ← c2 (other) ← c3 (own), plus c4 from another user at
        // top level; the stored count is set to match the four.
        comment("c1", uid, null);
        comment("c2", "other", "c1");
        comment("c3", uid, "c2");
        comment("c4", "other", null);
        p01.update("comment_count", 4L);
        View first = firstPage(feed());
        tap(first, R.id.comment_icon);
        Dialog talk = ShadowDialog.getLatestDialog();
        List<View> rows = comments(talk);
        assertEquals(4, rows.size());
        // Rows come in thread order c1, c2, c3, c4, and c3, one level deeper than c2, is drawn
        // with more padding.
        assertTrue(rows.get(2).getPaddingLeft() > rows.get(1).getPaddingLeft());

        // A long press on another user's comment (c4) is not handled, while one on the user's own
        // c1 opens a confirmation dialog.
        assertFalse(rows.get(3).performLongClick());
        assertTrue(rows.get(0).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        rows = comments(talk);
        // Deleting c1 also removes its replies c2 and c3, whoever wrote them, leaving only c4 and
        // lowering the count from 4 to 1.
        assertEquals(1, rows.size());
        assertEquals("c4", text(rows.get(0), R.id.comment_text));
        assertEquals("1", text(first, R.id.comment_count));
        assertEquals(1L, stored("comment_count"));
    }

    @Test
    public void withoutASignedInUserLikingAndCommentingAreRefused() {
        // This test signs nobody in after setUp's reset.
        View first = firstPage(feed());
        tap(first, R.id.like_icon);
        assertEquals("You need to be logged in to like posts.", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(first, R.id.like_count));
        assertEquals(3L, stored("like_count"));
        tap(first, R.id.comment_icon);
        assertEquals("You must be logged in to comment.", ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast; no dialog of any kind is opened.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
