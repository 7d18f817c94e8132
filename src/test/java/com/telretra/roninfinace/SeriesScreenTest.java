package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SeriesScreenTest {

    private FirebaseUser user;
    private static String image;

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A series in seriesB with two seasons written out of order, each with episodes out of order. */
    static void writeSeries() {
        DocumentReference s = FirebaseFirestore.getInstance().collection("seriesB").document("s1");
        s.set(map("name", "Dark", "mainImageUrl", "m.png", "story", "A town.", "genres", Arrays.asList("Drama", "Mystery"), "image", image));
        s.collection("seasons").document("k2").set(map("seasonNumber", 2L, "seasonName", "Season B"));
        s.collection("seasons").document("k1").set(map("seasonNumber", 1L, "seasonName", "Season A"));
        DocumentReference k1 = s.collection("seasons").document("k1");
        k1.collection("episodes").document("e2").set(map("episodeNumber", 2L, "shortTitle", "Two", "videoUrl", "file:/two.wav"));
        k1.collection("episodes").document("e1").set(map("episodeNumber", 1L, "shortTitle", "One", "videoUrl", "file:/one.wav",
                "introStartTime", 1L, "introEndTime", 3L));
        s.collection("seasons").document("k2").collection("episodes").document("e9")
                .set(map("episodeNumber", 1L, "shortTitle", "Nine", "videoUrl", "file:/nine.wav"));
    }

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "header.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = Uri.fromFile(png).toString();
        user = AppHost.verifiedUser("ana@example.com", "secret12");
        writeSeries();
        AppHost.idle();
    }

    /** The intent PostAdapter builds when a poster is tapped. */
    private static Intent posterIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), series.class);
        intent.putExtra("POST_ID", id);
        intent.putExtra("POST_NAME", "Dark");
        intent.putExtra("POST_IMAGE", image);
        intent.putExtra("POST_COLLECTION", "seriesB");
        return intent;
    }

    private static ActivityController<series> open(Intent intent) {
        ActivityController<series> c = Robolectric.buildActivity(series.class, intent).setup();
        AppHost.idle();
        return c;
    }

    private static String text(series a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView episodes(series a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a.findViewById(R.id.episodes);
    }

    @Test
    public void posterOpensSeriesWithSeasonsEpisodesAndProgress() {
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("lastWatched")
                .child("seriesB_s1_k1_e2").setValue(map("position", 30000L, "duration", 120000L));
        series a = open(posterIntent("s1")).get();

        assertEquals("Dark", text(a, R.id.title));
        assertEquals("A town.", text(a, R.id.story));
        assertEquals("Drama", text(a, R.id.genres1));
        assertEquals("Mystery", text(a, R.id.genres2));
        ImageView header = a.findViewById(R.id.main_image);
        for (int i = 0; i < 100 && header.getDrawable() == null; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            AppHost.idle();
        }
        // Glide's bitmap, not the placeholder that a failed load shows.
        assertFalse(header.getDrawable().getConstantState() == a.getDrawable(R.drawable.ic_placeholder).getConstantState());

        Spinner spinner = a.findViewById(R.id.seasonSpinner);
        assertEquals(2, spinner.getCount());
        assertEquals("Season A", spinner.getItemAtPosition(0).toString());
        assertEquals("Season B", spinner.getItemAtPosition(1).toString());

        RecyclerView rv = episodes(a);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("One", text(rv.getChildAt(0), R.id.shorttitle));
        assertEquals("Two", text(rv.getChildAt(1), R.id.shorttitle));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.watch_progress).getVisibility());
        ProgressBar progress = rv.getChildAt(1).findViewById(R.id.watch_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(25, progress.getProgress());

        spinner.setSelection(1);
        AppHost.idle();
        rv = episodes(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Nine", text(rv.getChildAt(0), R.id.shorttitle));
    }

    @Test
    public void favouriteShowsInFavortAndShareLinkOpensSameSeries() {
        series a = open(posterIntent("s1")).get();
        a.findViewById(R.id.favorite_icon).performClick();
        assertEquals("Dark added to favorites", ShadowToast.getTextOfLatestToast());
        FavortActivity favort = Robolectric.buildActivity(FavortActivity.class).setup().get();
        AppHost.idle();
        RecyclerView list = favort.findViewById(R.id.recyclerViewFavortItems);
        assertEquals(1, list.getAdapter().getItemCount());
        a.findViewById(R.id.favorite_icon).performClick();
        assertEquals("Dark removed from favorites", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://")).trim());
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0));
        series linked = open(view.setClass(RuntimeEnvironment.getApplication(), series.class)).get();
        assertEquals("Dark", text(linked, R.id.title));
        assertEquals(2, ((Spinner) linked.findViewById(R.id.seasonSpinner)).getCount());
    }

    @Test
    public void missingOrUnknownIdShowsNotFound() {
        Intent noId = posterIntent(null);
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/series?id=zz&collection=seriesB"))
                .setClass(RuntimeEnvironment.getApplication(), series.class);
        for (Intent intent : Arrays.asList(noId, unknown)) {
            series a = open(intent).get();
            assertEquals("Error: Invalid Series ID.", ShadowToast.getTextOfLatestToast());
            assertEquals("Series not found", text(a, R.id.title));
            assertEquals(View.GONE, a.findViewById(R.id.seasonSpinner).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.favorite_icon).getVisibility());
        }
    }

    @Test
    public void episodeTapIsRefusedWithoutPaidPlan() {
        FirebaseFirestore.getInstance().collection("Users").document(user.getUid()).set(map("accountType", "notplan"));
        for (int signedIn = 1; signedIn >= 0; signedIn--) {
            if (signedIn == 0) com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
            series a = open(posterIntent("s1")).get();
            episodes(a).getChildAt(0).performClick();
            assertEquals("Please upgrade to a Bronze or Premium account to watch.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void episodeTapWithPaidPlanPlaysIt() {
        FirebaseFirestore.getInstance().collection("Users").document(user.getUid())
                .set(map("accountType", "premium", "expirationDate", new java.util.Date(System.currentTimeMillis() + 86400000L)));
        series a = open(posterIntent("s1")).get();
        episodes(a).getChildAt(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(videoplayer.class.getName(), play.getComponent().getClassName());
        assertEquals("file:/one.wav", play.getStringExtra("VIDEO_URL"));
        assertEquals("One", play.getStringExtra("EPISODE_TITLE"));
        assertEquals("seriesB_s1_k1_e1", play.getStringExtra("COLLECTION_NAME") + "_" + play.getStringExtra("SERIES_KEY")
                + "_" + play.getStringExtra("SEASON_KEY") + "_" + play.getStringExtra("EPISODE_KEY"));
        assertEquals(1L, play.getLongExtra("INTRO_START_TIME", -1));
        assertEquals(3L, play.getLongExtra("INTRO_END_TIME", -1));
        assertEquals(1L, play.getLongExtra("SEASON_NUMBER", -1));
    }

    @Test
    public void scrollPositionIsKeptPerSeason() {
        DocumentReference k1 = FirebaseFirestore.getInstance().collection("seriesB").document("s1").collection("seasons").document("k1");
        for (long i = 3; i <= 20; i++) k1.collection("episodes").document("e" + i).set(map("episodeNumber", i, "shortTitle", "E" + i));
        ActivityController<series> c = open(posterIntent("s1"));
        RecyclerView rv = c.get().findViewById(R.id.episodes);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        lm.scrollToPositionWithOffset(6, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, lm.findFirstVisibleItemPosition());
        Spinner spinner = c.get().findViewById(R.id.seasonSpinner);
        c.pause().resume();
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, lm.findFirstVisibleItemPosition());
        c.pause().resume();
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, lm.findFirstVisibleItemPosition());
        c.pause().stop().destroy();

        series again = open(posterIntent("s1")).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, ((LinearLayoutManager) ((RecyclerView) again.findViewById(R.id.episodes)).getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
