/*
 * Binds the post_item layout to an object exposing its LinearLayout root and three required
 * children: two TextViews and one ImageView. Callers use either inflate overload, or they pass an
 * existing root to bind. bind looks up genres1, main_image and title in that order and throws for
 * the first one absent.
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

public final class PostItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView genres1;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView title;

  private PostItemBinding(@NonNull LinearLayout rootView, @NonNull TextView genres1,
      @NonNull ImageView mainImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.genres1 = genres1;
    this.mainImage = mainImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only for layout
    // parameters and returns the item root that bind needs. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.genres1;
      TextView genres1 = ViewBindings.findChildViewById(rootView, id);
      if (genres1 == null) {
        break missingId;
      }

      // The id name main_image is also looked up by PosterItemBinding; R.id holds one constant per
      // name, so both bindings search for the same integer.
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all three lookups, so a missing child is reported before
      // a wrong root type.
      return new PostItemBinding((LinearLayout) rootView, genres1, mainImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
