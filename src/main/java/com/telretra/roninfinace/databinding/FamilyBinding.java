/*
 * Binds the family layout, a RelativeLayout root with a description, an image, a title and a next
 * image button. Either inflate overload inflates the tree and passes its root to bind. bind finds
 * the four children in order (description, image, title, button) and fails on the first one
 * absent. Because the constructor is private and called only from bind, every public field is
 * non-null on any instance.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class FamilyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView familyPageDescription;

  @NonNull
  public final ImageView familyPageImage;

  @NonNull
  public final TextView familyPageTitle;

  /**
   * An ImageButton, so the view under nextButton must be an ImageButton or a subclass, or bind
   * throws ClassCastException on the assignment.
   */
  @NonNull
  public final ImageButton nextButton;

  private FamilyBinding(@NonNull RelativeLayout rootView, @NonNull TextView familyPageDescription,
      @NonNull ImageView familyPageImage, @NonNull TextView familyPageTitle,
      @NonNull ImageButton nextButton) {
    this.rootView = rootView;
    this.familyPageDescription = familyPageDescription;
    this.familyPageImage = familyPageImage;
    this.familyPageTitle = familyPageTitle;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the value given to bind is the family root and never parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.family, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id at the ID just tried; if the first three views exist but
    // nextButton does not, the message names nextButton.
    missingId: {
      id = R.id.familyPageDescription;
      TextView familyPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (familyPageDescription == null) {
        break missingId;
      }

      id = R.id.familyPageImage;
      ImageView familyPageImage = ViewBindings.findChildViewById(rootView, id);
      if (familyPageImage == null) {
        break missingId;
      }

      id = R.id.familyPageTitle;
      TextView familyPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyPageTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a RelativeLayout for the
      // cast to pass.
      return new FamilyBinding((RelativeLayout) rootView, familyPageDescription, familyPageImage,
          familyPageTitle, nextButton);
    }
    // The failed ID is turned into its full resource name so the exception message points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
