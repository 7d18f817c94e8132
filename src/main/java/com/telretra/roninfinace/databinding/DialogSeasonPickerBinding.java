/*
 * Wraps the dialog_season_picker layout by its ConstraintLayout root alone. No child views are
 * resolved, so getRoot is the only access it gives; both inflate overloads end in bind.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telretra.roninfinace.R;

public final class DialogSeasonPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogSeasonPickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeasonPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeasonPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching, if asked for, follows by hand.
    View root = inflater.inflate(R.layout.dialog_season_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeasonPickerBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked here, reported as
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout throws ClassCastException here.
    return new DialogSeasonPickerBinding((ConstraintLayout) rootView);
  }
}
