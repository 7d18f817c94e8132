/*
 * Binds the timeposts layout, whose LinearLayout root must contain a bottom navigation view and a
 * RecyclerView. inflate builds the layout and passes the root to bind, which finds both children
 * by id and wraps them together with the root. The bottom navigation is checked first, so if both
 * are absent the error names that id. The cast of the root to LinearLayout happens only after both
 * lookups succeed.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telretra.roninfinace.R;

public final class TimepostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final RecyclerView recyclerView;

  private TimepostsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root's layout params for it, while false
    // defers attaching to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.timeposts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimepostsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that a break leaves it pointing at the missing view,
    // for example R.id.recyclerView when only the navigation view was found.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TimepostsBinding((LinearLayout) rootView, bottomNavigation, recyclerView);
    }
    // Converts the remembered id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
