/*
 * Tests MainActivity's home screen and holds helpers the other tests reuse to seed Firestore, sign
 * in, and reach home through the splash. Seeds are written before launch so the activity's first
 * loads see them. launch() advances the clock three seconds for the splash, and openHome() then
 * accepts the privacy policy if it is showing. Tests idle the looper for a set time to let
 * listeners and timers fire. The cases cover the policy gate, the banner carousel and its dots,
 * each content row, continue watching, and a destroyed home that stops listening and counting
 * down.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Pairs alternating arguments into a map, so map("a", 1, "b", 2) gives a=1 and b=2. Keys must
     * be Strings, and an odd argument count throws on the last key's missing value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static void put(String collection, String id, Object... fields) {
        // Merged, so repeated puts on one document add fields instead of replacing them. Idles so
        // the write lands before the caller continues.
        FirebaseFirestore.getInstance().collection(collection).document(id).set(map(fields), SetOptions.merge());
        AppHost.idle();
    }

    /** A verified account signed in, with its Users document as sign-up leaves it plus the given fields. */
    static FirebaseUser signIn(Object... fields) {
        // The caller's fields are written first, then firstName. The merge keeps both, so every
        // seeded Users document has a name, even when no fields are passed.
        FirebaseUser user = AppHost.verifiedUser("ann@example.com", "secret12");
        put("Users", user.getUid(), fields);
        put("Users", user.getUid(), "firstName", "Ann");
        return user;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the app at its launcher as a signed-in user and follows the splash to MainActivity. */
    static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time lets the splash's delayed start of MainActivity run, so the
        // intent can be read below.
        idleFor(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idle();
        return main;
    }

    /** launch(), accepting the privacy policy if it is asked for. */
    static MainActivity openHome() {
        MainActivity main = launch();
        acceptPolicy();
        return main;
    }

    /**
     * Acts only when the newest dialog is a showing PrivacyPolicyDialog, so calling it with no
     * dialog, or after acceptance, does nothing. The box is ticked first because accept stays
     * disabled until then.
     */
    static void acceptPolicy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof PrivacyPolicyDialog && dialog.isShowing()) {
            ((CheckBox) dialog.findViewById(R.id.privacy_checkbox)).setChecked(true);
            dialog.findViewById(R.id.button_accept).performClick();
            AppHost.idle();
        }
    }

    static Intent clickAndFollow(View view) {
        view.performClick();
        idleFor(1000);
        // The application's shadow records starts from every activity, so callers need not know
        // which screen handled the click.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Index of the first dot whose image came from the active drawable, or -1 if none does. Every
     * child is cast to ImageView.
     */
    private static int activeDot(LinearLayout dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    == R.drawable.indicator_dot_active) return i;
        }
        return -1;
    }

    private static RecyclerView row(Activity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void privacyPolicyIsAskedOnceAndAcceptedOnlyWhenTicked() {
        signIn();
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
        Button accept = dialog.findViewById(R.id.button_accept);
        assertFalse(accept.isEnabled());
        // Before acceptance the latest row cannot be found at all, so home has not built its
        // content yet.
        assertEquals(null, row(main, R.id.recyclerViewLatest));

        ((CheckBox) dialog.findViewById(R.id.privacy_checkbox)).setChecked(true);
        accept.performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.centerLoadView).getVisibility());

        MainActivity again = launch();
        // The second launch finds acceptance stored, so no new dialog is shown and the count of
        // dialogs shown in this test stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(View.GONE, again.findViewById(R.id.centerLoadView).getVisibility());
    }

    @Test
    public void homeRowsShowTheirCollectionsAndAPosterOpensSeries() {
        signIn();
        // Seeds three banners, nine most-viewed items, one latest series and one timed item before
        // home opens, so the first loads see them.
        for (int i = 0; i < 3; i++) put("seriesO", "o" + i, "name", "Banner " + i, "story", "Story " + i);
        for (int i = 0; i < 9; i++) put("seriesB", "b" + i, "name", "Most " + i);
        put("series", "s1", "name", "Latest one", "mainImageUrl", "http://img/s1.jpg");
        // posts/latest is only logged; its timestamp is read as a String.
        FirebaseDatabase.getInstance().getReference("posts/latest/n1")
                .setValue(map("name", "Latest one", "timestamp", "2026-12-01 20:00"));
        put("items", "i1", "name", "Match", "title", "Live", "mainTime", "20:30", "datetime", "Friday");
        MainActivity main = openHome();

        assertEquals(View.GONE, main.findViewById(R.id.centerLoadView).getVisibility());
        LinearLayout dots = main.findViewById(R.id.dots_indicator);
        assertEquals(3, dots.getChildCount());
        // The dots follow the carousel. 5.5 s later dot 1 must be active, and after 16.5 s in all
        // the index must have wrapped past the last of three back to 0.
        assertEquals(0, activeDot(dots));
        idleFor(5500);
        assertEquals(1, activeDot(dots));
        idleFor(11000);
        assertEquals(0, activeDot(dots));
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        View banner = ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        // The current banner opens o0 from seriesO, confirming the carousel is back on its first
        // page.
        Intent fromBanner = clickAndFollow(banner);
        assertEquals("o0", fromBanner.getStringExtra("POST_ID"));
        assertEquals("seriesO", fromBanner.getStringExtra("POST_COLLECTION"));
        // Nine documents were seeded but seven are expected, so this row is capped at seven.
        // Nothing was seeded for the action row.
        assertEquals(7, row(main, R.id.recyclerViewMostViewed).getAdapter().getItemCount());
        assertEquals(1, row(main, R.id.recyclerViewLatest).getAdapter().getItemCount());
        assertEquals(0, row(main, R.id.recyclerViewAction).getAdapter().getItemCount());

        TextView time = row(main, R.id.recyclerViewTime).getChildAt(0).findViewById(R.id.maintime);
        assertEquals("20:30", time.getText().toString());
        // Clicking the time turns it into a running countdown, so after a 1.5 s tick it must read
        // in HH:mm:ss form.
        time.performClick();
        idleFor(1500);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        View poster = row(main, R.id.recyclerViewLatest).getChildAt(0);
        assertEquals("Latest one", ((TextView) poster.findViewById(R.id.title)).getText().toString());
        Intent open = clickAndFollow(poster);
        assertEquals(series.class.getName(), open.getComponent().getClassName());
        assertEquals("s1", open.getStringExtra("POST_ID"));
        assertEquals("Latest one", open.getStringExtra("POST_NAME"));
        assertEquals("http://img/s1.jpg", open.getStringExtra("POST_IMAGE"));
        assertEquals("series", open.getStringExtra("POST_COLLECTION"));
    }

    @Test
    public void continueWatchingShowsTheNewestTenNewestFirstAndHidesWhenEmpty() {
        FirebaseUser user = signIn();
        MainActivity empty = openHome();
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerViewLastWatched).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lastsee).getVisibility());

        // Twelve episodes with timestamps of 1000 to 12000 ms. The row must keep the ten newest,
        // largest first, so Episode 12 comes before Episode 11.
        for (int i = 1; i <= 12; i++) {
            FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("lastWatched")
                    .child("series_s1_season1_ep" + i).setValue(new LastWatchedEpisode("series", "s1", "season1",
                            "ep" + i, "Episode " + i, null, "http://v/" + i, 1000, 60000, 0, 0, 1000L * i));
        }
        AppHost.idle();
        MainActivity main = openHome();
        RecyclerView row = row(main, R.id.recyclerViewLastWatched);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lastsee).getVisibility());
        assertEquals(10, row.getAdapter().getItemCount());
        assertEquals("Episode 12", ((TextView) row.getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Episode 11", ((TextView) row.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void thrillerRowShowsItsOwnCollection() {
        signIn();
        put("seriesT", "t1", "name", "Thriller one");
        MainActivity main = openHome();
        assertEquals(1, row(main, R.id.recyclerViewThriller).getAdapter().getItemCount());
        assertEquals(0, row(main, R.id.recyclerViewDrama).getAdapter().getItemCount());
    }

    @Test
    public void aClosedHomeHearsNoMoreUpdatesAndItsCountdownStops() {
        FirebaseUser user = signIn();
        put("items", "i1", "name", "Match", "title", "Live", "mainTime", "20:30", "datetime", "Friday");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        acceptPolicy();
        MainActivity main = home.get();
        TextView time = row(main, R.id.recyclerViewTime).getChildAt(0).findViewById(R.id.maintime);
        time.performClick();
        idleFor(1500);
        // Destroyed before the writes below. Those writes must not make the row visible or log
        // Latest post, and the time text must read 20:30 at the end.
        home.pause().stop().destroy();

        // Clears the log so only lines written after destroy are checked.
        ShadowLog.clear();
        FirebaseDatabase.getInstance().getReference("posts/latest/n1")
                .setValue(map("name", "Late one", "timestamp", "2026-12-01 20:00"));
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("lastWatched").child("e1")
                .setValue(new LastWatchedEpisode("series", "s1", "season1", "ep1", "Episode 1", null, "http://v/1",
                        1000, 60000, 0, 0, 1000L));
        idleFor(2000);
        assertEquals(View.GONE, main.findViewById(R.id.recyclerViewLastWatched).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().noneMatch(l -> l.msg.startsWith("Latest post")));
        assertEquals("20:30", time.getText().toString());
    }
}
