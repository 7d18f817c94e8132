/*
 * Shows a skip button while playback is inside the intro range, given in whole seconds as a
 * start-inclusive, end-exclusive interval. After onPlayerReady, check polls the position every 500
 * ms on the main thread and fades the button in or out; tapping it seeks to endSec. onPlayerEnded
 * stops polling and hides the button, and onDestroy clears every pending callback.
 */
package com.telretra.roninfinace;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.media3.exoplayer.ExoPlayer;

public class SkipIntroController {
    private final ExoPlayer player;
    private final View skipButton;
    private final long startSec;
    private final long endSec;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the exact ticker that was
     * posted.
     */
    private final Runnable ticker = this::check;

    public SkipIntroController(ExoPlayer player, View skipButton, long startSec, long endSec) {
        this.player = player;
        this.skipButton = skipButton;
        this.startSec = startSec;
        this.endSec = endSec;

        // Starting hidden and fully transparent lets the first show pass its visibility test and
        // fade in from zero.
        skipButton.setVisibility(View.GONE);
        skipButton.setAlpha(0f);
        skipButton.bringToFront();

        skipButton.setOnClickListener(v -> {
            // Converts seconds to the milliseconds that seekTo expects.
            player.seekTo(endSec * 1000L);
            hide();
        });
    }

    public void onPlayerReady() {
        handler.post(ticker);
    }

    public void onPlayerEnded() {
        handler.removeCallbacks(ticker);
        hide();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    // Polls the playback position and shows the button only inside the intro range
    private void check() {
        // Integer division floors the position: with startSec 5 and endSec 90 the button appears
        // at 5000 ms and goes at 90000 ms.
        long posSec = player.getCurrentPosition() / 1000;
        if (posSec >= startSec && posSec < endSec) show(); else hide();
        // Re-posts itself, so polling continues until the ticker is removed.
        handler.postDelayed(ticker, 500);
    }

    private void show() {
        // Acting only on a visibility change keeps each 500 ms poll from restarting the fade.
        if (skipButton.getVisibility() != View.VISIBLE) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.animate().alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        }
    }

    private void hide() {
        if (skipButton.getVisibility() == View.VISIBLE) {
            skipButton.animate().alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(() -> skipButton.setVisibility(View.GONE))
                    .start();
        }
    }
}
