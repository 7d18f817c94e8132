/*
 * Wraps the root FrameLayout of the page_five layout; no child views are bound. Both inflate
 * overloads hand the inflated root to bind, which null-checks and casts it.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telretra.roninfinace.R;

public final class PageFiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PageFiveBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static PageFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static PageFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root, not parent; attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static PageFiveBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java; without it a binding with a null
    // root would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageFiveBinding((FrameLayout) rootView);
  }
}
