/*
 * Robolectric tests of the series screen, the series activity, against one series in seriesB whose
 * seasons and episodes are written out of order, with a cached PNG as its header image and a
 * verified user. Screens are opened from a home poster tap, from a share link, or directly with
 * the extras poster builds. open, frame and episodes advance the main looper so Firestore answers
 * and layout have run before rows are read. The tests cover the header, the order of seasons and
 * episodes, watch progress from the Realtime Database, favourites, sharing, unknown ids, the
 * paid-plan gate on playback, scroll position per season, late season answers and row fade-in.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static com.telretra.roninfinace.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SeriesScreenTest {

    private FirebaseUser user;
    private String image;
    private DocumentReference k1;

    /**
     * Builds a mutable map from alternating key and value arguments, for example map("a", 1, "b",
     * 2) gives {a=1, b=2}; keys must be Strings and the argument count must be even.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A series in seriesB (the Most Viewed row) with seasons and episodes written out of order. */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // A real 4×4 PNG gives the header a file URI that can actually be decoded, so a loaded
        // bitmap can be told apart from the placeholder.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "header.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = Uri.fromFile(png).toString();
        // The user's uid keys the lastWatched entry and the Users account document that later
        // tests write.
        user = AppHost.verifiedUser("ana@example.com", "secret12");
        DocumentReference s = FirebaseFirestore.getInstance().collection("seriesB").document("s1");
        s.set(map("name", "Dark", "mainImageUrl", image, "story", "A town.", "genres", Arrays.asList("Drama", "Mystery")));
        // k2 is written before k1 and e2 before e1, so the expected Season A/B and One/Two order
        // must come from seasonNumber and episodeNumber, not from write order.
        s.collection("seasons").document("k2").set(map("seasonNumber", 2L, "seasonName", "Season B"));
        s.collection("seasons").document("k1").set(map("seasonNumber", 1L, "seasonName", "Season A"));
        k1 = s.collection("seasons").document("k1");
        k1.collection("episodes").document("e2").set(map("episodeNumber", 2L, "shortTitle", "Two", "videoUrl", "file:/2"));
        // Only e1 carries intro times, and the playback test expects them passed on as extras.
        k1.collection("episodes").document("e1").set(map("episodeNumber", 1L, "shortTitle", "One", "videoUrl", "file:/1",
                "introStartTime", 1L, "introEndTime", 3L));
        // Season B's single episode also has episodeNumber 1, so the list must show it only when
        // its own season is chosen.
        s.collection("seasons").document("k2").collection("episodes").document("e9").set(map("episodeNumber", 1L, "shortTitle", "Nine"));
        AppHost.idle();
    }

    /** The intent PostAdapter builds when a poster is tapped. */
    private Intent poster(String id) {
        // Passing a null id gives the missing-id case that the not-found test uses.
        return new Intent(RuntimeEnvironment.getApplication(), series.class).putExtra("POST_ID", id)
                .putExtra("POST_NAME", "Dark").putExtra("POST_IMAGE", image).putExtra("POST_COLLECTION", "seriesB");
    }

    private static ActivityController<series> open(Intent intent) {
        ActivityController<series> c = Robolectric.buildActivity(series.class, intent).setup();
        AppHost.idle();
        return c;
    }

    private static void frame() {
        // 100 ms of clock lets queued layout and frame callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView episodes(series a) {
        frame();
        return a.findViewById(R.id.episodes);
    }

    private static void assertHeaderImageLoaded(series a) throws InterruptedException {
        ImageView header = a.findViewById(R.id.main_image);
        // The image is decoded off the main thread, so this polls up to 100 times at 50 ms (about
        // 5 s), idling between sleeps so the result is delivered.
        for (int i = 0; i < 100 && header.getDrawable() == null; i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        // Glide's bitmap, not the placeholder that a failed load shows.
        assertNotSame(a.getDrawable(R.drawable.ic_placeholder).getConstantState(), header.getDrawable().getConstantState());
    }

    @Test
    public void posterOpensSeriesWithSeasonsEpisodesAndProgress() throws Exception {
        // The key joins collection, series, season and episode for e2; 30000 of 120000 ms watched
        // should show as 25 percent.
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("lastWatched")
                .child("seriesB_s1_k1_e2").setValue(map("position", 30000L, "duration", 120000L));
        MainActivity home = AppHost.home();
        rows(home.findViewById(R.id.recyclerViewMostViewed)).get(0).performClick();
        // 400 ms lets the poster tap's start of series go through before follow looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        series a = AppHost.follow(home, series.class);

        View root = a.getWindow().getDecorView();
        assertEquals("Dark", text(root, R.id.title));
        assertEquals("A town.", text(root, R.id.story));
        // The two genres go to two separate views, in list order.
        assertEquals("Drama Mystery", text(root, R.id.genres1) + " " + text(root, R.id.genres2));
        assertHeaderImageLoaded(a);

        Spinner spinner = a.findViewById(R.id.seasonSpinner);
        assertEquals(Arrays.asList("Season A", "Season B"),
                Arrays.asList(spinner.getItemAtPosition(0).toString(), spinner.getItemAtPosition(1).toString()));
        List<View> list = rows(episodes(a));
        assertEquals("One Two", text(list.get(0), R.id.shorttitle) + " " + text(list.get(1), R.id.shorttitle));
        // e1 has no lastWatched entry, so its progress bar is hidden.
        assertEquals(View.GONE, list.get(0).findViewById(R.id.watch_progress).getVisibility());
        ProgressBar progress = list.get(1).findViewById(R.id.watch_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(25, progress.getProgress());

        // Choosing Season B replaces the list with k2's single episode.
        spinner.setSelection(1);
        AppHost.idle();
        list = rows(episodes(a));
        assertEquals(1, list.size());
        assertEquals("Nine", text(list.get(0), R.id.shorttitle));
    }

    @Test
    public void favouriteShowsInFavortAndShareLinkOpensSameSeries() throws Exception {
        series a = open(poster("s1")).get();
        // The heart toggles: the first tap adds the series, which FavortActivity then lists as one
        // item, and the second tap removes it; each tap gives a toast naming the series.
        a.findViewById(R.id.favorite_icon).performClick();
        assertEquals("Dark added to favorites", ShadowToast.getTextOfLatestToast());
        FavortActivity favort = Robolectric.buildActivity(FavortActivity.class).setup().get();
        AppHost.idle();
        assertEquals(1, ((RecyclerView) favort.findViewById(R.id.recyclerViewFavortItems)).getAdapter().getItemCount());
        a.findViewById(R.id.favorite_icon).performClick();
        assertEquals("Dark removed from favorites", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text ends with a link; everything from where the web address begins, trimmed,
        // is taken as the URI.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(text.substring(text.indexOf("https://")).trim()));
        // Some activity must be registered to handle the link as a VIEW intent.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0));
        // Only the link's data reaches series here, with no POST_ extras, so id and collection
        // must be read from the URI.
        series linked = open(view.setClass(RuntimeEnvironment.getApplication(), series.class)).get();
        assertEquals("Dark", text(linked.getWindow().getDecorView(), R.id.title));
        assertEquals(2, ((Spinner) linked.findViewById(R.id.seasonSpinner)).getCount());
        assertHeaderImageLoaded(linked);
    }

    @Test
    public void missingOrUnknownIdShowsNotFound() {
        // The collection exists but the id does not; this case must look the same as a missing id.
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/series?id=zz&collection=seriesB"))
                .setClass(RuntimeEnvironment.getApplication(), series.class);
        for (Intent intent : Arrays.asList(poster(null), unknown)) {
            series a = open(intent).get();
            assertEquals("Error: Invalid Series ID.", ShadowToast.getTextOfLatestToast());
            assertEquals("Series not found", text(a.getWindow().getDecorView(), R.id.title));
            assertEquals(View.GONE, a.findViewById(R.id.seasonSpinner).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.favorite_icon).getVisibility());
        }
    }

    @Test
    public void episodeTapPlaysOnlyWithPaidPlan() {
        DocumentReference account = FirebaseFirestore.getInstance().collection("Users").document(user.getUid());
        account.set(map("accountType", "notplan"));
        // Runs twice, first signed in with a non-paid accountType and then signed out; both times
        // the tap must only show the upgrade toast.
        for (int signedIn = 1; signedIn >= 0; signedIn--) {
            if (signedIn == 0) FirebaseAuth.getInstance().signOut();
            series a = open(poster("s1")).get();
            rows(episodes(a)).get(0).performClick();
            assertEquals("Please upgrade to a Bronze or Premium account to watch.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }

        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@example.com", "secret12");
        // A premium account whose expiry is 86400000 ms (one day) ahead counts as paid.
        account.set(map("accountType", "premium", "expirationDate", new Date(System.currentTimeMillis() + 86400000L)));
        series a = open(poster("s1")).get();
        rows(episodes(a)).get(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(videoplayer.class.getName(), play.getComponent().getClassName());
        assertEquals("file:/1 One", play.getStringExtra("VIDEO_URL") + " " + play.getStringExtra("EPISODE_TITLE"));
        // The four keys joined make the same key that lastWatched entries use, so progress can be
        // saved against this episode.
        assertEquals("seriesB_s1_k1_e1", play.getStringExtra("COLLECTION_NAME") + "_" + play.getStringExtra("SERIES_KEY")
                + "_" + play.getStringExtra("SEASON_KEY") + "_" + play.getStringExtra("EPISODE_KEY"));
        assertEquals(1L, play.getLongExtra("INTRO_START_TIME", -1));
        assertEquals(3L, play.getLongExtra("INTRO_END_TIME", -1));
        assertEquals(1L, play.getLongExtra("SEASON_NUMBER", -1));
    }

    @Test
    public void scrollPositionIsKeptPerSeason() {
        // Adds e3 to e20 to Season A, 20 episodes in all, so the list can scroll.
        for (long i = 3; i <= 20; i++) k1.collection("episodes").document("e" + i).set(map("episodeNumber", i, "shortTitle", "E" + i));
        ActivityController<series> c = open(poster("s1"));
        LinearLayoutManager lm = (LinearLayoutManager) episodes(c.get()).getLayoutManager();
        lm.scrollToPositionWithOffset(6, 0);
        frame();
        Spinner spinner = c.get().findViewById(R.id.seasonSpinner);
        // Pausing and resuming around each switch gives the screen a chance to save position;
        // Season B opens at the top, and going back to Season A restores row 6.
        c.pause().resume();
        spinner.setSelection(1);
        frame();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        c.pause().resume();
        spinner.setSelection(0);
        frame();
        assertEquals(6, lm.findFirstVisibleItemPosition());
        c.pause().stop().destroy();

        // A fresh screen for the same series also starts at row 6, so the saved position outlives
        // the activity.
        RecyclerView again = episodes(open(poster("s1")).get());
        assertEquals(6, ((LinearLayoutManager) again.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void seasonChosenBeforeEarlierSeasonAnswersShowsOnlyItsEpisodes() {
        series a = open(poster("s1")).get();
        Spinner spinner = a.findViewById(R.id.seasonSpinner);
        // The spinner reports Season A, then Season B before Season A's episodes have answered.
        AdapterView.OnItemSelectedListener seasons = spinner.getOnItemSelectedListener();
        // The listener is called directly so both selections happen before any answer is
        // delivered; Season A's later reply must not replace Season B's rows.
        seasons.onItemSelected(spinner, null, 0, 0);
        seasons.onItemSelected(spinner, null, 1, 1);
        AppHost.idle();
        List<View> list = rows(episodes(a));
        assertEquals(1, list.size());
        assertEquals("Nine", text(list.get(0), R.id.shorttitle));
    }

    @Test
    public void laterEpisodeRowsFadeInPromptly() {
        for (long i = 3; i <= 20; i++) k1.collection("episodes").document("e" + i).set(map("episodeNumber", i, "shortTitle", "E" + i));
        RecyclerView list = episodes(open(poster("s1")).get());
        // Frames come only as the clock moves, so the fade takes its real time: here 1.5 s.
        ShadowChoreographer.setPaused(true);
        // Row 19 is the 20th and last episode, reached only by scrolling.
        list.scrollToPosition(19);
        // Fifteen 100 ms frames cover the 1.5 s fade, after which the row must be fully opaque.
        for (int i = 0; i < 15; i++) frame();
        assertEquals(1f, list.findViewHolderForAdapterPosition(19).itemView.getAlpha(), 0f);
    }
}
