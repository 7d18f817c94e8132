/*
 * Wraps the timer layout in typed fields for its root and eight children. These children have the
 * same ids and view types that the time item binding uses. inflate creates the view tree and hands
 * its root to bind. bind searches for each child by id in declaration order and builds the binding
 * only if all eight are present. The first absent id is turned into its resource name and thrown
 * as a NullPointerException, so a layout that drops any of these views fails at bind time rather
 * than later on a null field.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telretra.roninfinace.R;

public final class TimerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the bound view cast to ConstraintLayout, so bind rejects a root
   * of another type with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ImageView imageUrl;

  @NonNull
  public final TextView maintime;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final ShapeableImageView timeIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View verticalDivider;

  private TimerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView datetime,
      @NonNull ImageView imageUrl, @NonNull TextView maintime, @NonNull ImageView overlayImage,
      @NonNull ShapeableImageView timeIcon, @NonNull TextView title, @NonNull TextView titleText,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.imageUrl = imageUrl;
    this.maintime = maintime;
    this.overlayImage = overlayImage;
    this.timeIcon = timeIcon;
    this.title = title;
    this.titleText = titleText;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent and leaves the root unattached.
   */
  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is built against the parent for
    // layout params, then added with addView only when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. Because id is updated before each
    // find, its value at the break identifies the missing view; if only verticalDivider is absent,
    // seven lookups succeed and the error names verticalDivider.
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.imageUrl;
      ImageView imageUrl = ViewBindings.findChildViewById(rootView, id);
      if (imageUrl == null) {
        break missingId;
      }

      id = R.id.maintime;
      TextView maintime = ViewBindings.findChildViewById(rootView, id);
      if (maintime == null) {
        break missingId;
      }

      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.timeIcon;
      ShapeableImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      return new TimerBinding((ConstraintLayout) rootView, datetime, imageUrl, maintime,
          overlayImage, timeIcon, title, titleText, verticalDivider);
    }
    // Runs only after a break. The resource name makes the message readable instead of showing a
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
