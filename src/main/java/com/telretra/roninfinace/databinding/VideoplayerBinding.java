/*
 * Gives typed access to the controls of the videoplayer layout, a ConstraintLayout that holds a
 * player view, a time bar, text labels, image buttons, a Lottie animation view and a
 * ConstraintLayout Group. inflate builds the tree and passes its root to bind. bind collects
 * thirteen children by id in a fixed order and aborts at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. controlsContainer is not looked up: it is the
 * root itself, so controlsContainer and getRoot refer to the same object. All fields are final and
 * are set together in the private constructor.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telretra.roninfinace.R;

public final class VideoplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Holds the same object as rootView, taken directly from the bound root and not found among its
   * children.
   */
  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView nextEpisodeButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final ImageButton seekBackwardButton;

  @NonNull
  public final LottieAnimationView seekForwardButton;

  @NonNull
  public final TextView skipIntroButton;

  @NonNull
  public final TextView titleText;

  private VideoplayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout controlsContainer, @NonNull Group controlsGroup,
      @NonNull TextView durationText, @NonNull ImageButton moreButton,
      @NonNull TextView nextEpisodeButton, @NonNull ImageButton playPauseButton,
      @NonNull PlayerView playerView, @NonNull TextView positionText,
      @NonNull DefaultTimeBar progressBar, @NonNull ImageButton seekBackwardButton,
      @NonNull LottieAnimationView seekForwardButton, @NonNull TextView skipIntroButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.controlsContainer = controlsContainer;
    this.controlsGroup = controlsGroup;
    this.durationText = durationText;
    this.moreButton = moreButton;
    this.nextEpisodeButton = nextEpisodeButton;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.seekBackwardButton = seekBackwardButton;
    this.seekForwardButton = seekForwardButton;
    this.skipIntroButton = skipIntroButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so no parent-specific layout params are
   * applied.
   */
  @NonNull
  public static VideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attaching done by the
    // addView below. A true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoplayerBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being searched for, so a break out of this block
    // leaves id naming the first view that was absent.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast here, after only back_button has been found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException at this point, before the other
      // lookups run. The same cast is repeated when the root field is filled.
      ConstraintLayout controlsContainer = (ConstraintLayout) rootView;

      // Lookups continue in declaration order, so if both duration_text and title_text are absent,
      // only duration_text is reported.
      id = R.id.controls_group;
      Group controlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.next_episode_button;
      TextView nextEpisodeButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      DefaultTimeBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seek_backward_button;
      ImageButton seekBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (seekBackwardButton == null) {
        break missingId;
      }

      id = R.id.seek_forward_button;
      // Unlike the other seek and control buttons, the forward seek control is a
      // LottieAnimationView. The lookup returns that type, so the layout must declare a view of a
      // compatible class under this id.
      LottieAnimationView seekForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardButton == null) {
        break missingId;
      }

      id = R.id.skip_intro_button;
      TextView skipIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (skipIntroButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root is passed twice, once
      // as the root and once as controlsContainer.
      return new VideoplayerBinding((ConstraintLayout) rootView, backButton, controlsContainer,
          controlsGroup, durationText, moreButton, nextEpisodeButton, playPauseButton, playerView,
          positionText, progressBar, seekBackwardButton, seekForwardButton, skipIntroButton,
          titleText);
    }
    // Only a break reaches this line. getResourceName converts the id held at that moment into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
