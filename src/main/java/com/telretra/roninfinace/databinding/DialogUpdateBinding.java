/*
 * Holds typed references to the dialog_update layout, a CardView root containing an update button,
 * an icon and four text views. Inflation goes through inflate into bind. bind checks the six
 * children one at a time in a fixed order: button, changelog, changelog title, icon, title,
 * version. The first one missing aborts with a NullPointerException naming it, so a built instance
 * always has all six fields set.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final TextView updateChangelog;

  @NonNull
  public final TextView updateChangelogTitle;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView updateVersion;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private DialogUpdateBinding(@NonNull CardView rootView, @NonNull Button buttonUpdate,
      @NonNull TextView updateChangelog, @NonNull TextView updateChangelogTitle,
      @NonNull ImageView updateIcon, @NonNull TextView updateTitle, @NonNull TextView updateVersion) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
    this.updateChangelog = updateChangelog;
    this.updateChangelogTitle = updateChangelogTitle;
    this.updateIcon = updateIcon;
    this.updateTitle = updateTitle;
    this.updateVersion = updateVersion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CardView root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks stop at the first miss, so a layout lacking both update_icon and update_version
    // reports only update_icon.
    missingId: {
      id = R.id.button_update;
      Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.update_changelog;
      TextView updateChangelog = ViewBindings.findChildViewById(rootView, id);
      if (updateChangelog == null) {
        break missingId;
      }

      id = R.id.update_changelog_title;
      TextView updateChangelogTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateChangelogTitle == null) {
        break missingId;
      }

      id = R.id.update_icon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.update_version;
      TextView updateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateVersion == null) {
        break missingId;
      }

      // The CardView cast holds only if the layout root is a CardView.
      return new DialogUpdateBinding((CardView) rootView, buttonUpdate, updateChangelog,
          updateChangelogTitle, updateIcon, updateTitle, updateVersion);
    }
    // id holds the failed lookup's ID at this point, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
