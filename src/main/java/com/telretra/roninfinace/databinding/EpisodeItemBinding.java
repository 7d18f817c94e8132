/*
 * Binds the episode_item layout, a LinearLayout root with an image, two text views and a
 * watch-progress bar. Inflation through either overload ends in bind. bind looks up the four
 * children in order (image, number, short title, progress) and throws on the first one missing.
 * Every field is therefore set once an instance exists.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class EpisodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView episodeimage;

  @NonNull
  public final TextView numberepisode;

  @NonNull
  public final TextView shorttitle;

  /**
   * The view under watch_progress must be a ProgressBar or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar watchProgress;

  private EpisodeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView episodeimage,
      @NonNull TextView numberepisode, @NonNull TextView shorttitle,
      @NonNull ProgressBar watchProgress) {
    this.rootView = rootView;
    this.episodeimage = episodeimage;
    this.numberepisode = numberepisode;
    this.shorttitle = shorttitle;
    this.watchProgress = watchProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.episode_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A miss at any step breaks out with id set to that step's ID; if episodeimage and
    // numberepisode exist but shorttitle does not, the message names shorttitle.
    missingId: {
      id = R.id.episodeimage;
      ImageView episodeimage = ViewBindings.findChildViewById(rootView, id);
      if (episodeimage == null) {
        break missingId;
      }

      id = R.id.numberepisode;
      TextView numberepisode = ViewBindings.findChildViewById(rootView, id);
      if (numberepisode == null) {
        break missingId;
      }

      id = R.id.shorttitle;
      TextView shorttitle = ViewBindings.findChildViewById(rootView, id);
      if (shorttitle == null) {
        break missingId;
      }

      id = R.id.watch_progress;
      ProgressBar watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new EpisodeItemBinding((LinearLayout) rootView, episodeimage, numberepisode,
          shorttitle, watchProgress);
    }
    // id still names the failed lookup, so the message identifies the missing view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
