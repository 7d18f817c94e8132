/*
 * Keeps typed references to the views of the time_item layout so callers can reach them without
 * looking each one up again. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up eight child views by id in a fixed order and creates an instance only when every
 * one is found. If any id is missing, bind stops at the first one and throws a
 * NullPointerException that names it. Every reference is final and set once in the private
 * constructor, so an instance stays tied to the tree it was bound to.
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

public final class TimeItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type throws ClassCastException before an instance
   * exists.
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

  private TimeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView datetime,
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
   * Inflates with no parent and no attaching, so the root gets no layout params built for a
   * parent.
   */
  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can create matching layout params. Attaching is
    // done separately through addView, so passing true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a null result breaks out of the labeled block,
    // id still holds the view that is missing. For example, if datetime is found but imageUrl is
    // absent, the error names the imageUrl id and the remaining six views are never searched.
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

      return new TimeItemBinding((ConstraintLayout) rootView, datetime, imageUrl, maintime,
          overlayImage, timeIcon, title, titleText, verticalDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
