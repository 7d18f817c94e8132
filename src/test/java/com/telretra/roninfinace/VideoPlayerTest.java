/*
 * Drives the videoplayer activity with a real ExoPlayer against a local HTTP server that answers
 * every path with the same generated 20-second WAV. Episode documents live in Firestore, and
 * resume entries live under Users/<uid>/lastWatched in the Realtime Database. setUp signs in a
 * verified user and writes three episodes of seriesB/s1/k1, each with its own URL and an intro
 * from 2 to 6. start() holds the server's answers on the gate, records the start position, pauses,
 * then releases the media and waits for STATE_READY, so each test works from a paused, ready
 * player. waitFor and idleFor advance the Robolectric main looper, which the player's callbacks
 * need, and saved() reads a stored resume field back.
 */
package com.telretra.roninfinace;

import static com.telretra.roninfinace.AppHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** 20 s of PCM WAV (8 kHz, mono, 8 bit): ExoPlayer's extractors read its duration. */
    private static final byte[] WAV = new byte[44 + 160000];
    /**
     * One server for the whole class: started in serve(), stopped in stopServing().
     */
    private static HttpServer server;
    /** Answers wait for it, so the test sees where the player starts and can pause it first. */
    private static volatile CountDownLatch gate = new CountDownLatch(0);

    private FirebaseUser user;
    /**
     * Index i - 1 holds the URL of episode e<i>.
     */
    private final String[] urls = new String[3];
    /** Where the player was told to start, read while its media is held back. */
    private long startedAt;

    /**
     * Serves the episodes over http, as the app gets them. Under Robolectric the audio sink takes
     * all loaded audio at one step, so a playing episode would end at once: the tests pause first.
     */
    @BeforeClass
    public static void serve() throws Exception {
        // Builds the 44-byte little-endian WAV header: RIFF size 36 + data, a 16-byte fmt chunk,
        // PCM format 1, 1 channel, 8000 Hz, byte rate 8000, block align 1, 8 bits, and a 160
        // 000-byte data chunk; 160 000 / 8000 bytes per second gives the 20 s.
        ByteBuffer.wrap(WAV).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + 160000)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(160000);
        // 128 is the silent midpoint of unsigned 8-bit PCM.
        Arrays.fill(WAV, 44, WAV.length, (byte) 128);
        // Port 0 lets the system pick a free port, which the URLs later read through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            try (OutputStream out = x.getResponseBody()) {
                // Each answer waits until the gate opens or 10 s pass; await's false result after
                // a timeout is ignored, so the file is still sent.
                gate.await(10, TimeUnit.SECONDS);
                x.sendResponseHeaders(200, WAV.length);
                out.write(WAV);
            } catch (Exception ignored) {
                // The player closed the connection.
            }
        });
        // A cached pool lets several requests wait on the gate at once, for example the next
        // episode's.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @AfterClass
    public static void stopServing() {
        server.stop(0);
    }

    /**
     * Takes alternating keys and values; an odd count fails on kv[i + 1], and a non-String key
     * fails the cast. Unlike Map.of, which takes at most ten pairs, this takes any number, and the
     * resume entry below has twelve.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Before
    public void setUp() {
        AppHost.reset();
        user = AppHost.verifiedUser("ana@example.com", "secret12");
        DocumentReference k1 = FirebaseFirestore.getInstance().collection("seriesB").document("s1")
                .collection("seasons").document("k1");
        // Writes e3 down to e1; each episode gets episodeNumber i and intro times 2 and 6, which
        // the player treats as seconds (the skip jumps to 6000 ms).
        for (int i = 3; i >= 1; i--) {
            urls[i - 1] = "http://127.0.0.1:" + server.getAddress().getPort() + "/e" + i + ".wav";
            k1.collection("episodes").document("e" + i).set(map("episodeNumber", (long) i, "shortTitle", "Ep " + i,
                    "videoUrl", urls[i - 1], "introStartTime", 2L, "introEndTime", 6L));
        }
        AppHost.idle();
    }

    /**
     * The key joins collection, series, season and episode with underscores, for example
     * seriesB_s1_k1_e1.
     */
    private DatabaseReference entry(String episode) {
        return FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).child("lastWatched")
                .child("seriesB_s1_k1_" + episode);
    }

    /**
     * Reads the entry once, idles so the success listener runs, then unboxes the field; a failed
     * read or a missing field ends in a NullPointerException.
     */
    private long saved(String episode, String field) {
        DataSnapshot[] out = new DataSnapshot[1];
        entry(episode).get().addOnSuccessListener(s -> out[0] = s);
        AppHost.idle();
        return out[0].child(field).getValue(Long.class);
    }

    /** Runs the main looper while ExoPlayer's own threads work, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms sleep (about 4 s), each also running 1 ms of the main looper
        // so the player's main-thread callbacks run; the assertion fails if the condition never
        // holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Player player(videoplayer a) {
        return ((PlayerView) a.findViewById(R.id.player_view)).getPlayer();
    }

    private static String text(videoplayer a, int id) {
        return AppHost.text(a.getWindow().getDecorView(), id);
    }

    private static Uri playing(videoplayer a) {
        return player(a).getCurrentMediaItem().localConfiguration.uri;
    }

    /** The intent series builds for a tapped episode of season k1. */
    private Intent fromSeries(int i) {
        return new Intent(RuntimeEnvironment.getApplication(), videoplayer.class)
                .putExtra("COLLECTION_NAME", "seriesB").putExtra("SERIES_KEY", "s1").putExtra("SEASON_KEY", "k1")
                .putExtra("EPISODE_KEY", "e" + i).putExtra("VIDEO_URL", urls[i - 1]).putExtra("EPISODE_TITLE", "Ep " + i)
                .putExtra("INTRO_START_TIME", 2L).putExtra("INTRO_END_TIME", 6L).putExtra("SEASON_NUMBER", 1L);
    }

    /** Opens the player, reads where it starts, presses pause, then lets the media load. */
    private ActivityController<videoplayer> start(Intent intent) throws InterruptedException {
        // A fresh one-count latch holds back every media answer until countDown() below, so the
        // position read next is where the player was told to start, before any media arrives.
        gate = new CountDownLatch(1);
        ActivityController<videoplayer> c = Robolectric.buildActivity(videoplayer.class, intent).setup();
        videoplayer a = c.get();
        startedAt = player(a).getCurrentPosition();
        // Playback is requested on open, and it is paused here while nothing has loaded yet.
        assertTrue(player(a).getPlayWhenReady());
        a.findViewById(R.id.play_pause_button).performClick();
        assertFalse(player(a).getPlayWhenReady());
        gate.countDown();
        waitFor(() -> player(a).getPlaybackState() == Player.STATE_READY);
        return c;
    }

    private static void seek(videoplayer a, long ms) throws InterruptedException {
        player(a).seekTo(ms);
        waitFor(() -> player(a).getCurrentPosition() == ms && player(a).getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void continueWatchingRowPlaysSavesAndResumes() throws Exception {
        // A saved resume point at 8000 of 20 000 ms.
        entry("e1").setValue(map("collectionName", "seriesB", "seriesKey", "s1", "seasonKey", "k1", "episodeKey", "e1",
                "title", "Ep 1", "videoUrl", urls[0], "position", 8000L, "duration", 20000L, "introStartTime", 2L,
                "introEndTime", 6L, "lastWatchedTimestamp", 1000L, "seasonNumber", 1L));
        MainActivity home = AppHost.home();
        RecyclerView row = home.findViewById(R.id.recyclerViewLastWatched);
        // Tapping the continue-watching row makes home start the player; the captured intent is
        // reused to reopen it later.
        rows(row).get(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        ActivityController<videoplayer> c = start(intent);
        videoplayer a = c.get();
        assertEquals("Ep 1", text(a, R.id.title_text));
        assertEquals(Uri.parse(urls[0]), playing(a));
        assertEquals(8000, startedAt);
        // The 20 s comes from the WAV header and is shown as 00:20.
        assertEquals("00:20", text(a, R.id.duration_text));

        seek(a, 12000);
        long before = System.currentTimeMillis();
        // Closing the activity stores the position, the duration and a millisecond timestamp no
        // earlier than before.
        c.pause().stop().destroy();
        AppHost.idle();
        assertEquals(12000, saved("e1", "position"));
        assertEquals(20000, saved("e1", "duration"));
        assertTrue(saved("e1", "lastWatchedTimestamp") >= before);
        // 12 000 of 20 000 ms is 60 % of the progress bar.
        assertEquals(60, ((ProgressBar) rows(row).get(0).findViewById(R.id.watch_progress)).getProgress());

        // Reopening with the same intent starts from the position saved at close.
        start(intent);
        assertEquals(12000, startedAt);
    }

    @Test
    public void controlsTimeBarAndSkipIntro() throws Exception {
        videoplayer a = start(fromSeries(1)).get();
        View skip = a.findViewById(R.id.skip_intro_button);
        // At position 0, before the intro's start at 2000 ms, the skip button stays hidden after
        // 600 ms of main looper time.
        idleFor(600);
        assertEquals(View.GONE, skip.getVisibility());

        // The seek buttons move 10 s: from 0 forward to 10 000 (00:10), then back to 0.
        a.findViewById(R.id.seek_forward_button).performClick();
        waitFor(() -> player(a).getCurrentPosition() == 10000 && "00:10".equals(text(a, R.id.position_text)));
        a.findViewById(R.id.seek_backward_button).performClick();
        waitFor(() -> player(a).getCurrentPosition() == 0 && "00:00".equals(text(a, R.id.position_text)));
        DefaultTimeBar bar = a.findViewById(R.id.progress_bar);
        // DPAD_RIGHT moves the scrub point one key step and ENTER commits it. With
        // DefaultTimeBar's default of twenty steps per duration, that is 20 000 / 20 = 1000 ms.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        bar.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> player(a).getCurrentPosition() == 1000);
        a.findViewById(R.id.play_pause_button).performClick();
        assertTrue(player(a).getPlayWhenReady());
        a.findViewById(R.id.play_pause_button).performClick();
        assertFalse(player(a).getPlayWhenReady());

        // 3000 ms lies inside the 2000–6000 ms intro, so the button shows; skipping jumps to 6000,
        // where it hides again.
        seek(a, 3000);
        idleFor(600);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        waitFor(() -> player(a).getCurrentPosition() == 6000);
        idleFor(600);
        assertEquals(View.GONE, skip.getVisibility());
    }

    @Test
    public void episodeListAndNextEpisode() throws Exception {
        videoplayer a = start(fromSeries(1)).get();
        // Moving to 4000 first lets the test check that leaving e1 saves that position.
        seek(a, 4000);
        a.findViewById(R.id.more_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleFor(100);
        // As the dialog's window lays it out, each row shows its title beside the thumbnail.
        TextView title = ((RecyclerView) dialog.findViewById(R.id.episodes_recycler_view)).getChildAt(0)
                .findViewById(R.id.text_line_one);
        assertTrue(title.getText().length() > 0 && title.getWidth() > 0);
        // The second row is e2; picking it closes the dialog, switches the media and title, and
        // saves e1's position.
        rows(dialog.findViewById(R.id.episodes_recycler_view)).get(1).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse(urls[1]), playing(a));
        assertEquals("Ep 2", text(a, R.id.title_text));
        assertEquals(4000, saved("e1", "position"));

        View next = a.findViewById(R.id.next_episode_button);
        // The next button shows on e2 because e3 follows; on e3, the last of the three, it is
        // hidden.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        AppHost.idle();
        assertEquals(Uri.parse(urls[2]), playing(a));
        assertEquals("Ep 3", text(a, R.id.title_text));
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void episodeDialogRowReboundToUntitledEpisodeDropsOldTitle() {
        Episode titled = new Episode();
        titled.setShortTitle("Ep 1");
        EpisodeDialogAdapter adapter = new EpisodeDialogAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(titled, new Episode()), episode -> { }, null);
        // Builds a holder with a FrameLayout parent and view type 0, then binds the titled episode
        // and the untitled one to the same holder.
        EpisodeDialogAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // The untitled episode must show an empty line, not the "Ep 1" left from the first bind.
        assertEquals("", row.textLineOne.getText().toString());
    }
}
