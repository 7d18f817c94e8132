/*
 * Gives typed, non-null references to the views of the social_item layout: TextViews for the about
 * title and description and for the like, comment and share counts, ImageViews for the like,
 * comment and share icons, a LinearLayout and a media3 PlayerView. An inflate overload inflates
 * R.layout.social_item and hands the tree to bind, or bind is called on an existing tree. bind
 * resolves each id in order, stops at the first one it cannot find, and otherwise passes all views
 * to the private constructor. The fields are final, so a binding always refers to the one tree it
 * was built from.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class SocialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutDescription;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout socialButtonsLayout;

  /**
   * bind assigns the found view to this type, so a video_player_view of another class throws
   * ClassCastException there rather than a NullPointerException.
   */
  @NonNull
  public final PlayerView videoPlayerView;

  private SocialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutDescription, @NonNull TextView aboutTitle,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon,
      @NonNull TextView likeCount, @NonNull ImageView likeIcon, @NonNull TextView shareCount,
      @NonNull ImageView shareIcon, @NonNull LinearLayout socialButtonsLayout,
      @NonNull PlayerView videoPlayerView) {
    this.rootView = rootView;
    this.aboutDescription = aboutDescription;
    this.aboutTitle = aboutTitle;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.shareCount = shareCount;
    this.shareIcon = shareIcon;
    this.socialButtonsLayout = socialButtonsLayout;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout root that bind expects; a non-null parent
    // still supplies layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched, so breaking out reports the first missing one; if
    // about_description and about_title are found but comment_count is not, comment_count is named
    // and the icon, count and player lookups after it are skipped.
    missingId: {
      id = R.id.about_description;
      TextView aboutDescription = ViewBindings.findChildViewById(rootView, id);
      if (aboutDescription == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.social_buttons_layout;
      LinearLayout socialButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsLayout == null) {
        break missingId;
      }

      id = R.id.video_player_view;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SocialItemBinding((ConstraintLayout) rootView, aboutDescription, aboutTitle,
          commentCount, commentIcon, likeCount, likeIcon, shareCount, shareIcon,
          socialButtonsLayout, videoPlayerView);
    }
    // Readable resource name for the id left in id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
