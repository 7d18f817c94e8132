/*
 * Holds typed references to the two text views of the season item layout, whose root is a
 * FrameLayout. inflate builds R.layout.season_item and passes the root to bind, which finds
 * seasonDetails and then seasonName by ID and only then constructs the binding, so both fields are
 * set in any instance. If either is missing, bind throws naming the first one not found, and a
 * root of another type fails the FrameLayout cast.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class SeasonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seasonDetails;

  @NonNull
  public final TextView seasonName;

  private SeasonItemBinding(@NonNull FrameLayout rootView, @NonNull TextView seasonDetails,
      @NonNull TextView seasonName) {
    this.rootView = rootView;
    this.seasonDetails = seasonDetails;
    this.seasonName = seasonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the FrameLayout itself; adding it afterwards needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.season_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.seasonDetails;
      TextView seasonDetails = ViewBindings.findChildViewById(rootView, id);
      if (seasonDetails == null) {
        break missingId;
      }

      id = R.id.seasonName;
      TextView seasonName = ViewBindings.findChildViewById(rootView, id);
      if (seasonName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed.
      return new SeasonItemBinding((FrameLayout) rootView, seasonDetails, seasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
