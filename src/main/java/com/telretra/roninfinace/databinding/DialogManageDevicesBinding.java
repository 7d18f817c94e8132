/*
 * Binds the dialog_manage_devices layout, a LinearLayout root with a close button, a
 * devices_container LinearLayout and a title text view. Both inflate overloads lead into bind.
 * bind looks up the three children in a fixed order (close button, container, title) and stops at
 * the first one that is absent. A built instance therefore has all three fields set, and getRoot
 * returns the same LinearLayout that was bound.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class DialogManageDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * bind assigns the lookup result to this type, so a view of another class under
   * devices_container throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout devicesContainer;

  @NonNull
  public final TextView dialogTitle;

  private DialogManageDevicesBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull LinearLayout devicesContainer, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.devicesContainer = devicesContainer;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the value passed to bind is the layout root and not parent;
    // attaching, if asked, is done by hand below.
    View root = inflater.inflate(R.layout.dialog_manage_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManageDevicesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried; if close_button is
    // found but devices_container is not, the message names devices_container.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.devices_container;
      LinearLayout devicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicesContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout for this cast
      // to pass.
      return new DialogManageDevicesBinding((LinearLayout) rootView, closeButton, devicesContainer,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
