/*
 * Binds the poster_item layout to an object holding its LinearLayout root and five required
 * children: three ImageViews and two TextViews. Both inflate overloads funnel into bind, which
 * fetches asset_image, favorite_icon, main_image, story and title in that order. It throws a
 * NullPointerException naming the first id it cannot find. On success the fields stay fixed for
 * the object's life.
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

/**
 * Shares the main_image and title ids with PostItemBinding, and also requires asset_image,
 * favorite_icon and story.
 */
public final class PosterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assetImage;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView story;

  @NonNull
  public final TextView title;

  private PosterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView assetImage,
      @NonNull ImageView favoriteIcon, @NonNull ImageView mainImage, @NonNull TextView story,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.assetImage = assetImage;
    this.favoriteIcon = favoriteIcon;
    this.mainImage = mainImage;
    this.story = story;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view only when asked, so bind always receives
    // the poster_item root rather than parent.
    View root = inflater.inflate(R.layout.poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.asset_image;
      ImageView assetImage = ViewBindings.findChildViewById(rootView, id);
      if (assetImage == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.story;
      TextView story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      // Last lookup; passing it means all five children were found, and control falls through to
      // the constructor call.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PosterItemBinding((LinearLayout) rootView, assetImage, favoriteIcon, mainImage,
          story, title);
    }
    // Reached only by a break. The resource name, not the raw integer, goes into the message; for
    // example, the name ends in id/story when story is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
