/*
 * Wraps the root ConstraintLayout of the plan layout with no bound children, so the binding only
 * carries getRoot. inflate builds the tree and passes its root to bind, which null-checks and
 * casts it.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telretra.roninfinace.R;

public final class PlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PlanBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static PlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static PlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the new root as the return value instead of parent; the addView below attaches
    // it and requires a non-null parent.
    View root = inflater.inflate(R.layout.plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static PlanBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with a null root from being
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlanBinding((ConstraintLayout) rootView);
  }
}
