/*
 * Holds typed references to the seasonDetails and seasonName text views of the season spinner item
 * layout, whose root is a FrameLayout. Both inflate overloads build R.layout.season_spinner_item
 * and end in bind, which finds the two children by ID in that order and constructs the binding
 * only after both are found, so neither field is ever null. A missing child makes bind throw
 * naming its resource, and a root of another type fails the cast.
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

public final class SeasonSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seasonDetails;

  @NonNull
  public final TextView seasonName;

  private SeasonSpinnerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView seasonDetails,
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
  public static SeasonSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.season_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonSpinnerItemBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new SeasonSpinnerItemBinding((FrameLayout) rootView, seasonDetails, seasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
