/*
 * Wraps the dialog_seasons layout by its ConstraintLayout root only, with no child views looked
 * up. Callers reach the root through getRoot after either inflate overload or a direct bind.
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

public final class DialogSeasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogSeasonsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeasonsBinding bind(@NonNull View rootView) {
    // Null is the only input rejected, since no child lookups can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogSeasonsBinding((ConstraintLayout) rootView);
  }
}
