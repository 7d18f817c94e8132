/*
 * Wraps the see_item layout, whose root is a LinearLayout, and binds no child views, so the
 * binding holds only that root. inflate builds R.layout.see_item and passes it to bind, which
 * checks the root for null and casts it.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telretra.roninfinace.R;

public final class SeeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeeItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.see_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeItemBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, this null check is the only validation, and it reports the
    // parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new SeeItemBinding((LinearLayout) rootView);
  }
}
