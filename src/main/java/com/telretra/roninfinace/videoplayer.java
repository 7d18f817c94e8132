/*
 * Plays an episode URL from the intent in an ExoPlayer with custom controls, refreshing the time
 * bar every 500 ms while playing and on seeks and readiness. startEpisode reads the saved position
 * from the Realtime Database entry, then play starts from it. saveProgress writes a
 * LastWatchedEpisode back on pause and before an episode switch. The season's episodes load from
 * Firestore ordered by episodeNumber and drive the next button, the episode dialog and
 * playEpisode, which replaces the per-episode fields and runs startEpisode again. Async answers
 * that arrive after a switch or after the activity is destroyed are dropped.
 */
package com.telretra.roninfinace;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.TimeBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telretra.roninfinace.databinding.EoisdoeDialogBinding;
import com.telretra.roninfinace.databinding.VideoplayerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays one episode and keeps its resume point in RTDB Users/{uid}/lastWatched/{key}, the entry
 * MainActivity's "continue watching" row and series' progress bars read. The next-episode button
 * and the episode list work once the season's episodes have loaded.
 */
public class videoplayer extends AppCompatActivity {
    private static final String TAG = "videoplayer";
    /**
     * Step for the forward and back buttons: 10 seconds.
     */
    private static final long SEEK_STEP_MS = 10000;

    private VideoplayerBinding binding;
    private ExoPlayer player;
    private SkipIntroController skipIntroController;
    /**
     * Main-looper handler, so progressUpdater runs on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled by loadEpisodes; it stays empty until then, or for good when the series keys are
     * missing, which keeps the next and episode-list buttons hidden.
     */
    private final List<Episode> episodeList = new ArrayList<>();

    /**
     * Intent extras; playEpisode later overwrites the episode-specific ones, while the collection,
     * series and season keys stay.
     */
    private String videoUrl, episodeTitle, collectionName, seriesKey, seasonKey, episodeKey, thumbnailUrl;
    // -1 when the extra is absent; the skip button is used only for a valid range.
    private long introStartTime, introEndTime;
    /**
     * seasonNumber comes only from the intent; episodeNumber stays null until the episode list
     * loads or playEpisode sets it, and is saved as it stands.
     */
    private Long seasonNumber, episodeNumber;
    // The duration saved last time, kept for saving while the player does not know it yet.
    private long savedDuration;
    // False until the resume point has been read and playback started, so leaving earlier does
    // not overwrite the saved position with 0.
    private boolean started;
    /**
     * True while the user drags the time bar, so updateProgress does not pull the thumb back to
     * the playing position.
     */
    private boolean scrubbing;

    /**
     * Reposts itself every 500 ms; onIsPlayingChanged starts it on play and removes it otherwise,
     * so it runs only while playing.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoplayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("VIDEO_URL");
        episodeTitle = intent.getStringExtra("EPISODE_TITLE");
        collectionName = intent.getStringExtra("COLLECTION_NAME");
        seriesKey = intent.getStringExtra("SERIES_KEY");
        seasonKey = intent.getStringExtra("SEASON_KEY");
        episodeKey = intent.getStringExtra("EPISODE_KEY");
        thumbnailUrl = intent.getStringExtra("THUMBNAIL_URL");
        introStartTime = intent.getLongExtra("INTRO_START_TIME", -1);
        introEndTime = intent.getLongExtra("INTRO_END_TIME", -1);
        // hasExtra chooses between null and a number, so a missing season number stays null
        // instead of becoming 0.
        seasonNumber = intent.hasExtra("SEASON_NUMBER") ? intent.getLongExtra("SEASON_NUMBER", 0) : null;

        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        // Built-in controls off; the buttons below drive the player.
        binding.playerView.setUseController(false);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // The icon follows playWhenReady rather than actual playback, so it shows pause
                // while buffering.
                binding.playPauseButton.setImageResource(playWhenReady ? R.drawable.ic_pause : R.drawable.ic_play);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Removing first keeps a second copy of the updater from being queued.
                handler.removeCallbacks(progressUpdater);
                if (isPlaying) handler.post(progressUpdater);
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                // A seek while paused changes no state, so the time bar would keep the old position.
                updateProgress();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    updateProgress();
                } else if (state == Player.STATE_ENDED && skipIntroController != null) {
                    skipIntroController.onPlayerEnded();
                }
            }
        });

        binding.backButton.setOnClickListener(v -> finish());
        binding.playPauseButton.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
        // Clamped at 0: from 4 s, back goes to 0 rather than -6 s.
        binding.seekBackwardButton.setOnClickListener(v -> player.seekTo(Math.max(0, player.getCurrentPosition() - SEEK_STEP_MS)));
        binding.seekForwardButton.setOnClickListener(v -> {
            binding.seekForwardButton.playAnimation();
            long target = player.getCurrentPosition() + SEEK_STEP_MS;
            // Clamped to the duration only once it is known; until then the raw target is used.
            // Example: at 1:55 of a 2:00 video, forward goes to 2:00.
            if (player.getDuration() > 0) target = Math.min(target, player.getDuration());
            player.seekTo(target);
        });
        binding.progressBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {
                scrubbing = true;
            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {
                // Only the text follows the drag; the player seeks when the drag ends.
                binding.positionText.setText(formatTime(position));
            }

            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                scrubbing = false;
                // A cancelled drag seeks nowhere, and the next update returns the thumb to the
                // playing position.
                if (!canceled) player.seekTo(position);
            }
        });
        binding.moreButton.setOnClickListener(v -> showEpisodeDialog());
        binding.nextEpisodeButton.setOnClickListener(v -> {
            int index = currentEpisodeIndex();
            // An index of -1 or the last episode makes the button do nothing.
            if (index >= 0 && index + 1 < episodeList.size()) {
                playEpisode(episodeList.get(index + 1));
            }
        });

        // Both stay hidden until the season's episodes are known.
        binding.moreButton.setVisibility(View.GONE);
        binding.nextEpisodeButton.setVisibility(View.GONE);

        startEpisode();
        loadEpisodes();
    }

    /**
     * Null when the caller passed no series keys (MyPagerAdapterWithVideo); nothing is then
     * resumed or saved. The format is the one series builds for its progress bars.
     */
    private DatabaseReference lastWatchedRef() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Any missing key or no signed-in user turns off both resuming and saving.
        if (user == null || collectionName == null || seriesKey == null || seasonKey == null || episodeKey == null) {
            return null;
        }
        // Example: keys a, b, c and d give the child key a_b_c_d.
        String key = collectionName + "_" + seriesKey + "_" + seasonKey + "_" + episodeKey;
        return FirebaseDatabase.getInstance().getReference("Users").child(user.getUid())
                .child("lastWatched").child(key);
    }

    private void startEpisode() {
        binding.titleText.setText(episodeTitle);
        updateNextButton();

        // The previous controller is torn down before one is made for the new intro range.
        if (skipIntroController != null) skipIntroController.onDestroy();
        skipIntroController = null;
        // Example: start 30000 and end 90000 give a controller; -1 from a missing extra, or an end
        // not after the start, hides the button.
        if (introStartTime >= 0 && introEndTime > introStartTime) {
            skipIntroController = new SkipIntroController(player, binding.skipIntroButton, introStartTime, introEndTime);
        } else {
            binding.skipIntroButton.setVisibility(View.GONE);
        }

        // Reset before the read, so a save during the read is skipped and the previous episode's
        // duration is not reused.
        started = false;
        savedDuration = 0;
        // Stops the previous episode while the resume position loads.
        player.stop();
        DatabaseReference ref = lastWatchedRef();
        if (ref == null) {
            play(0);
            return;
        }
        // Captured so the callback can compare it with the episode current when the answer
        // arrives.
        String key = episodeKey;
        ref.get().addOnCompleteListener(task -> {
            // A later episode switch makes this answer stale.
            if (isDestroyed() || !key.equals(episodeKey)) return;
            long position = 0;
            if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                DataSnapshot snapshot = task.getResult();
                Long savedPosition = snapshot.child("position").getValue(Long.class);
                Long duration = snapshot.child("duration").getValue(Long.class);
                if (duration != null) savedDuration = duration;
                // A finished episode starts again from the beginning.
                if (savedPosition != null && savedPosition > 0 && (savedDuration <= 0 || savedPosition < savedDuration)) {
                    // Example: position 600000 with duration 1500000 resumes at 10:00; 1500000 of
                    // 1500000 starts over; with no saved duration any positive position resumes.
                    position = savedPosition;
                }
            } else if (!task.isSuccessful()) {
                // A failed read still plays, from 0.
                Log.e(TAG, "Failed to read the resume position", task.getException());
            }
            play(position);
        });
    }

    private void play(long startPositionMs) {
        // Without a URL nothing is prepared and started stays false, so nothing is saved for this
        // episode.
        if (videoUrl == null || videoUrl.isEmpty()) {
            Log.e(TAG, "No video URL to play");
            return;
        }
        // The start position is given with the media item, so playback begins there instead of
        // seeking after it starts.
        player.setMediaItem(MediaItem.fromUri(videoUrl), startPositionMs);
        player.prepare();
        player.setPlayWhenReady(true);
        // From here on saveProgress may write the player's position.
        started = true;
        if (skipIntroController != null) skipIntroController.onPlayerReady();
        updateProgress();
    }

    private void saveProgress() {
        DatabaseReference ref = lastWatchedRef();
        // Nothing is saved before playback starts, so a position not yet read never replaces the
        // stored one.
        if (ref == null || !started) return;
        // Until the player reports a duration, the one read at start is used, so an early pause
        // does not store 0.
        long duration = player.getDuration() > 0 ? player.getDuration() : savedDuration;
        LastWatchedEpisode lastWatchedEpisode = new LastWatchedEpisode(collectionName, seriesKey, seasonKey, episodeKey,
                episodeTitle, thumbnailUrl, videoUrl, Math.max(0, player.getCurrentPosition()), duration,
                introStartTime, introEndTime, System.currentTimeMillis());
        lastWatchedEpisode.setEpisodeNumber(episodeNumber);
        lastWatchedEpisode.setSeasonNumber(seasonNumber);
        // Replaces the whole entry; a failure is only logged.
        ref.setValue(lastWatchedEpisode).addOnFailureListener(e -> Log.e(TAG, "Failed to save progress", e));
    }

    private void updateProgress() {
        long duration = player.getDuration();
        // The duration is not positive until the media is prepared, so until then the bar keeps
        // its previous duration.
        if (duration > 0) {
            binding.progressBar.setDuration(duration);
            binding.durationText.setText(formatTime(duration));
        }
        if (!scrubbing) {
            // Clamped so the bar and text never show a negative time.
            long position = Math.max(0, player.getCurrentPosition());
            binding.progressBar.setPosition(position);
            binding.progressBar.setBufferedPosition(player.getBufferedPosition());
            binding.positionText.setText(formatTime(position));
        }
    }

    private static String formatTime(long ms) {
        // Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms gives 01:05.
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void loadEpisodes() {
        // Without series keys the list stays empty and both list buttons stay hidden.
        if (collectionName == null || seriesKey == null || seasonKey == null) return;
        FirebaseFirestore.getInstance().collection(collectionName).document(seriesKey)
                .collection("seasons").document(seasonKey).collection("episodes")
                .orderBy("episodeNumber", Query.Direction.ASCENDING).get()
                .addOnSuccessListener(querySnapshot -> {
                    if (isDestroyed()) return;
                    episodeList.clear();
                    for (QueryDocumentSnapshot doc : querySnapshot) {
                        Episode episode = doc.toObject(Episode.class);
                        // The document id is the key compared with episodeKey.
                        episode.setFirebaseKey(doc.getId());
                        episodeList.add(episode);
                    }
                    int index = currentEpisodeIndex();
                    // The current episode's number becomes known here, for saves from now on.
                    if (index >= 0) episodeNumber = episodeList.get(index).getEpisodeNumber();
                    binding.moreButton.setVisibility(episodeList.isEmpty() ? View.GONE : View.VISIBLE);
                    updateNextButton();
                })
                .addOnFailureListener(e -> Log.e(TAG, "Failed to load episodes", e));
    }

    /**
     * Linear search by document id; returns -1 when the current episode is not in the loaded
     * season.
     */
    private int currentEpisodeIndex() {
        for (int i = 0; i < episodeList.size(); i++) {
            if (episodeList.get(i).getFirebaseKey().equals(episodeKey)) return i;
        }
        return -1;
    }

    private void updateNextButton() {
        int index = currentEpisodeIndex();
        // Shown only when a following episode exists: index 2 of 5 shows it, index 4 of 5 hides
        // it.
        binding.nextEpisodeButton.setVisibility(index >= 0 && index + 1 < episodeList.size() ? View.VISIBLE : View.GONE);
    }

    private void showEpisodeDialog() {
        Dialog dialog = new Dialog(this);
        EoisdoeDialogBinding dialogBinding = EoisdoeDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.closeIcon.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.episodesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gets the live list and the current key; choosing the current episode only closes the
        // dialog.
        dialogBinding.episodesRecyclerView.setAdapter(new EpisodeDialogAdapter(this, episodeList, episode -> {
            dialog.dismiss();
            if (!episode.getFirebaseKey().equals(episodeKey)) playEpisode(episode);
        }, episodeKey));
        dialog.show();
        // The width is set after show so the dialog spans the screen.
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Saves the current episode's progress, then switches to the given one of the same season.
     */
    private void playEpisode(Episode episode) {
        // Saved before the fields change, so the old episode's position goes under its own key.
        saveProgress();
        episodeKey = episode.getFirebaseKey();
        videoUrl = episode.getVideoUrl();
        episodeTitle = episode.getShortTitle();
        thumbnailUrl = episode.getImageUrl();
        introStartTime = episode.getIntroStartTime();
        introEndTime = episode.getIntroEndTime();
        episodeNumber = episode.getEpisodeNumber();
        startEpisode();
    }

    @Override
    protected void onPause() {
        // Saves first, while the position is still where the user left it; leaving by back also
        // passes through here.
        super.onPause();
        saveProgress();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress updater and anything else posted to the handler.
        handler.removeCallbacksAndMessages(null);
        if (skipIntroController != null) skipIntroController.onDestroy();
        // Released last; the player must not be used after this.
        player.release();
    }
}
