/*
 * Caches the root ConstraintLayout of the page_one layout with ten descendants (four TextViews,
 * four ImageViews and two LinearLayouts) as final fields. inflate creates the tree and forwards
 * its root to bind. bind resolves all ten ids before the private constructor runs, so a built
 * instance has no null field, and an absent id ends in an exception naming it.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class PageOneBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout only after every child is found, so a wrong
   * root type throws ClassCastException late, not as a missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavContainer;

  @NonNull
  public final TextView genres1;

  @NonNull
  public final TextView genres2;

  @NonNull
  public final TextView genres3;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final ImageView loopImage;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView recenImage;

  @NonNull
  public final TextView story;

  /**
   * Arguments are positional and share types, so swapping genres1 and story, or two of the
   * ImageViews, in the call from bind would compile and silently cross the fields.
   */
  private PageOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavContainer, @NonNull TextView genres1,
      @NonNull TextView genres2, @NonNull TextView genres3, @NonNull ImageView logo,
      @NonNull LinearLayout logoContainer, @NonNull ImageView loopImage,
      @NonNull ImageView mainImage, @NonNull ImageView recenImage, @NonNull TextView story) {
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.genres1 = genres1;
    this.genres2 = genres2;
    this.genres3 = genres3;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.loopImage = loopImage;
    this.mainImage = mainImage;
    this.recenImage = recenImage;
    this.story = story;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static PageOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static PageOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded, so the inflater returns the new root rather than parent.
    // parent only supplies layout params, and the addView below attaches, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static PageOneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The order of the lookups below decides which id is reported. With logo and story both
    // absent, id still holds R.id.logo when the break exits, so only logo is named and story is
    // never searched.
    missingId: {
      id = R.id.bottom_nav_container;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.genres1;
      TextView genres1 = ViewBindings.findChildViewById(rootView, id);
      if (genres1 == null) {
        break missingId;
      }

      id = R.id.genres2;
      TextView genres2 = ViewBindings.findChildViewById(rootView, id);
      if (genres2 == null) {
        break missingId;
      }

      id = R.id.genres3;
      TextView genres3 = ViewBindings.findChildViewById(rootView, id);
      if (genres3 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_container;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.loopImage;
      ImageView loopImage = ViewBindings.findChildViewById(rootView, id);
      if (loopImage == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.recenImage;
      ImageView recenImage = ViewBindings.findChildViewById(rootView, id);
      if (recenImage == null) {
        break missingId;
      }

      id = R.id.story;
      TextView story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      return new PageOneBinding((ConstraintLayout) rootView, bottomNavContainer, genres1, genres2,
          genres3, logo, logoContainer, loopImage, mainImage, recenImage, story);
    }
    // getResourceName turns the int into its package:id/entry form, so a failed genres2 lookup
    // yields a message ending in id/genres2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
