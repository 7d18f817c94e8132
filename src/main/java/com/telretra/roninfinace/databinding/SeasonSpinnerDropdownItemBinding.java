/*
 * Holds typed references to the seasonDetails and seasonName text views of the season spinner
 * dropdown layout, the same two IDs that the other season layouts use, under a FrameLayout root.
 * inflate builds R.layout.season_spinner_dropdown_item and hands its root to bind, which looks up
 * seasonDetails first and seasonName second and constructs the binding only when both are found. A
 * missing view makes bind throw with the resource name of the first failed ID instead of
 * returning.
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

public final class SeasonSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seasonDetails;

  @NonNull
  public final TextView seasonName;

  private SeasonSpinnerDropdownItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView seasonDetails, @NonNull TextView seasonName) {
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
  public static SeasonSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout parameters while attachToRoot false keeps root as this
    // layout's FrameLayout; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.season_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // If both IDs are absent, seasonDetails is the one reported, since it is checked first.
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

      return new SeasonSpinnerDropdownItemBinding((FrameLayout) rootView, seasonDetails, seasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
