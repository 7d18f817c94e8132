package com.telretra.roninfinace;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialFeedTest {

    @Before
    public void setUp() {
        AppHost.reset();
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("about_title", "Clip " + i);
            post.put("description", "About clip " + i);
            post.put("videoUrl", "https://video.example/" + i + ".mp4");
            post.put("like_count", 3L);
            post.put("comment_count", 0L);
            post.put("share_count", 1L);
            post.put("likedBy", new ArrayList<>(List.of("someone")));
            FirebaseFirestore.getInstance().collection("social_posts").document(String.format("p%02d", i)).set(post);
        }
    }

    private static DocumentSnapshot doc(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View page(SocialActivity feed) {
        ViewPager2 pager = feed.findViewById(R.id.view_pager);
        return laidOut((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<View> comments(Dialog dialog) {
        RecyclerView list = laidOut(dialog.findViewById(R.id.comments_recycler_view));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    private static void send(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.message_input)).setText(text);
        dialog.findViewById(R.id.send_button).performClick();
        AppHost.idle();
    }

    @Test
    public void feedFromBottomBarPagesLikesSharesAndComments() {
        MainActivity main = AppHost.home();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tv);
        SocialActivity feed = AppHost.follow(main, SocialActivity.class);

        ViewPager2 pager = feed.findViewById(R.id.view_pager);
        assertEquals(8, pager.getAdapter().getItemCount());
        View first = page(feed);
        assertEquals("Clip 1", text(first, R.id.about_title));
        assertEquals("About clip 1", text(first, R.id.about_description));
        assertEquals("3", text(first, R.id.like_count));
        assertEquals("0", text(first, R.id.comment_count));
        assertEquals("1", text(first, R.id.share_count));
        Player player = ((PlayerView) first.findViewById(R.id.video_player_view)).getPlayer();
        assertEquals("https://video.example/1.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());

        first.findViewById(R.id.like_icon).performClick();
        AppHost.idle();
        assertEquals("4", text(first, R.id.like_count));
        assertEquals(List.of("someone", uid), doc("social_posts", "p01").get("likedBy"));
        assertEquals(4L, (long) doc("social_posts", "p01").getLong("like_count"));
        first.findViewById(R.id.like_icon).performClick();
        AppHost.idle();
        assertEquals("3", text(first, R.id.like_count));
        assertEquals(List.of("someone"), doc("social_posts", "p01").get("likedBy"));
        assertEquals(3L, (long) doc("social_posts", "p01").getLong("like_count"));

        first.findViewById(R.id.share_icon).performClick();
        AppHost.idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(feed).getNextStartedActivity().getAction());
        assertEquals("2", text(first, R.id.share_count));
        assertEquals(2L, (long) doc("social_posts", "p01").getLong("share_count"));

        first.findViewById(R.id.comment_icon).performClick();
        AppHost.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("Sara");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Sara", doc("Users", uid).getString("firstName"));
        Dialog talk = ShadowDialog.getLatestDialog();
        send(talk, "Nice clip");
        assertEquals("Nice clip", text(comments(talk).get(0), R.id.comment_text));
        comments(talk).get(0).performClick();
        AppHost.idle();
        send(talk, "Thanks");
        List<View> rows = comments(talk);
        assertEquals(2, rows.size());
        assertEquals("Thanks", text(rows.get(1), R.id.comment_text));
        assertTrue(rows.get(1).getPaddingLeft() > rows.get(0).getPaddingLeft());
        assertEquals("2", text(first, R.id.comment_count));
        assertEquals(2L, (long) doc("social_posts", "p01").getLong("comment_count"));
        talk.dismiss();

        first.findViewById(R.id.comment_icon).performClick();
        AppHost.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != talk && again.isShowing() && !(again instanceof AlertDialog));

        pager.setCurrentItem(5, false);
        AppHost.idle();
        assertEquals(10, pager.getAdapter().getItemCount());
    }

    private static void comment(String id, String userId, String text, String parentId, long at) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("userId", userId);
        doc.put("userName", userId);
        doc.put("text", text);
        doc.put("parentId", parentId);
        doc.put("timestamp", new Timestamp(new Date(at)));
        FirebaseFirestore.getInstance().collection("social_posts").document("p01").collection("comments").document(id).set(doc);
    }

    @Test
    public void removingOwnCommentTakesItsRepliesAlongAndLowersTheCount() {
        String uid = AppHost.verifiedUser("fan@example.com", "secret12").getUid();
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(Map.of("firstName", "Sara"));
        comment("c1", uid, "Mine", null, 1000);
        comment("c2", "other", "Reply to mine", "c1", 2000);
        comment("c3", uid, "Reply to the reply", "c2", 3000);
        comment("c4", "other", "Theirs", null, 4000);
        FirebaseFirestore.getInstance().collection("social_posts").document("p01").update("comment_count", 4L);
        SocialActivity feed = Robolectric.buildActivity(SocialActivity.class).setup().get();
        AppHost.idle();
        View first = page(feed);
        first.findViewById(R.id.comment_icon).performClick();
        AppHost.idle();
        Dialog talk = ShadowDialog.getLatestDialog();
        List<View> rows = comments(talk);
        assertEquals(4, rows.size());
        assertTrue(rows.get(2).getPaddingLeft() > rows.get(1).getPaddingLeft());

        assertFalse(rows.get(3).performLongClick());
        assertTrue(rows.get(0).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        rows = comments(talk);
        assertEquals(1, rows.size());
        assertEquals("Theirs", text(rows.get(0), R.id.comment_text));
        assertEquals("1", text(first, R.id.comment_count));
        assertEquals(1L, (long) doc("social_posts", "p01").getLong("comment_count"));
    }

    @Test
    public void withoutASignedInUserLikingAndCommentingAreRefused() {
        SocialActivity feed = Robolectric.buildActivity(SocialActivity.class).setup().get();
        AppHost.idle();
        View first = page(feed);
        first.findViewById(R.id.like_icon).performClick();
        AppHost.idle();
        assertEquals("You need to be logged in to like posts.", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(first, R.id.like_count));
        assertEquals(3L, (long) doc("social_posts", "p01").getLong("like_count"));
        first.findViewById(R.id.comment_icon).performClick();
        AppHost.idle();
        assertEquals("You must be logged in to comment.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
