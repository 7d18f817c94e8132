/*
 * Gives typed references to the two TextViews, seasonDetails and seasonName, of the
 * spinner_dropdown_item layout under a FrameLayout root. inflate creates the layout, and bind
 * looks up both ids, throwing a NullPointerException that names the first missing one.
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

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seasonDetails;

  @NonNull
  public final TextView seasonName;

  /**
   * Private; only bind calls it, after both views have passed their null checks.
   */
  private SpinnerDropdownItemBinding(@NonNull FrameLayout rootView,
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
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the value bind receives; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // seasonDetails is looked up first, so when neither view exists the message names
    // seasonDetails.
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

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SpinnerDropdownItemBinding((FrameLayout) rootView, seasonDetails, seasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
