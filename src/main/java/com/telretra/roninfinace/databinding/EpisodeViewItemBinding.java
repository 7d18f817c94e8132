/*
 * Wraps the episode_view_item layout, a LinearLayout root with an image view and two lines of
 * text, in typed references. Both inflate overloads pass the root to bind. bind resolves image,
 * first line and second line in that order and throws naming the first one absent, so a built
 * instance has all three.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class EpisodeViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView networkImage;

  @NonNull
  public final TextView textLineOne;

  @NonNull
  public final TextView textLineTwo;

  /**
   * Private; bind is the only caller and runs it only after every lookup has passed.
   */
  private EpisodeViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView networkImage,
      @NonNull TextView textLineOne, @NonNull TextView textLineTwo) {
    this.rootView = rootView;
    this.networkImage = networkImage;
    this.textLineOne = textLineOne;
    this.textLineTwo = textLineTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.episode_view_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeViewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If network_image is found but text_line_one is missing, the break leaves id at text_line_one
    // and the message names it.
    missingId: {
      id = R.id.network_image;
      ImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.text_line_one;
      TextView textLineOne = ViewBindings.findChildViewById(rootView, id);
      if (textLineOne == null) {
        break missingId;
      }

      id = R.id.text_line_two;
      TextView textLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (textLineTwo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EpisodeViewItemBinding((LinearLayout) rootView, networkImage, textLineOne,
          textLineTwo);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
