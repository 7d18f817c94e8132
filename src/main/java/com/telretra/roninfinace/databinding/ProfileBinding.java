/*
 * Holds typed references to the views of the profile layout, so callers can reach each one without
 * their own lookups. A caller gets an instance from inflate, which builds R.layout.profile and can
 * add it to a parent, or from bind, when the view tree already exists; both routes end in bind.
 * bind looks up all 34 required children by ID beneath the root and only then calls the private
 * constructor, so every public field of any instance is set. A missing child, or a root that is
 * not a CoordinatorLayout, makes bind throw instead of returning a partly filled binding.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telretra.roninfinace.R;

public final class ProfileBinding implements ViewBinding {
  /**
   * Top of the layout, kept private and exposed through getRoot; bind casts the view it is given
   * to CoordinatorLayout, so the layout's top-level element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView badge;

  /**
   * Typed as the Material BottomNavigationView, so the view with ID bottom_navigation must be that
   * class or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Like every view field here, this is a plain reference; nothing in this class sets text, images
   * or visibility, so all of that is left to whoever holds the binding.
   */
  @NonNull
  public final TextView changeNicknameLabel1;

  @NonNull
  public final TextView changeNicknameLabel2;

  @NonNull
  public final TextView changeNicknameLabel3;

  @NonNull
  public final LinearLayout changeNicknameRow1;

  @NonNull
  public final LinearLayout changeNicknameRow2;

  @NonNull
  public final LinearLayout changeNicknameRow3;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout emailRow;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final LinearLayout familyServiceRow;

  @NonNull
  public final TextView familyServiceTitle;

  @NonNull
  public final TextView footerCopyright;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final TextView planLabel;

  @NonNull
  public final LinearLayout planRow;

  @NonNull
  public final TextView planValue;

  @NonNull
  public final LinearLayout profileHeaderRow;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar profileImageProgress;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView serviceMobiles1Label;

  @NonNull
  public final TextView serviceMobiles1Value;

  @NonNull
  public final TextView serviceMobiles2Label;

  @NonNull
  public final TextView serviceMobiles2Value;

  @NonNull
  public final TextView serviceMobiles3Label;

  @NonNull
  public final TextView serviceMobiles3Value;

  /**
   * There are four service-mobile labels and four service-mobile rows but only three
   * service-mobile value fields, so code that walks these entries by number cannot assume a fourth
   * value view.
   */
  @NonNull
  public final TextView serviceMobiles4Label;

  @NonNull
  public final LinearLayout serviceMobilesRow1;

  @NonNull
  public final LinearLayout serviceMobilesRow2;

  @NonNull
  public final LinearLayout serviceMobilesRow3;

  @NonNull
  public final LinearLayout serviceMobilesRow4;

  /**
   * Private so that instances come only from bind, which checks each view before calling it; the
   * constructor itself stores the references without any checks.
   */
  private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView badge,
      @NonNull BottomNavigationView bottomNavigation, @NonNull TextView changeNicknameLabel1,
      @NonNull TextView changeNicknameLabel2, @NonNull TextView changeNicknameLabel3,
      @NonNull LinearLayout changeNicknameRow1, @NonNull LinearLayout changeNicknameRow2,
      @NonNull LinearLayout changeNicknameRow3, @NonNull TextView emailLabel,
      @NonNull LinearLayout emailRow, @NonNull TextView emailValue,
      @NonNull LinearLayout familyServiceRow, @NonNull TextView familyServiceTitle,
      @NonNull TextView footerCopyright, @NonNull TextView footerTitle,
      @NonNull LinearLayout mainLinearLayout, @NonNull TextView planLabel,
      @NonNull LinearLayout planRow, @NonNull TextView planValue,
      @NonNull LinearLayout profileHeaderRow, @NonNull ImageView profileImage,
      @NonNull ProgressBar profileImageProgress, @NonNull TextView profileName,
      @NonNull TextView serviceMobiles1Label, @NonNull TextView serviceMobiles1Value,
      @NonNull TextView serviceMobiles2Label, @NonNull TextView serviceMobiles2Value,
      @NonNull TextView serviceMobiles3Label, @NonNull TextView serviceMobiles3Value,
      @NonNull TextView serviceMobiles4Label, @NonNull LinearLayout serviceMobilesRow1,
      @NonNull LinearLayout serviceMobilesRow2, @NonNull LinearLayout serviceMobilesRow3,
      @NonNull LinearLayout serviceMobilesRow4) {
    this.rootView = rootView;
    this.badge = badge;
    this.bottomNavigation = bottomNavigation;
    this.changeNicknameLabel1 = changeNicknameLabel1;
    this.changeNicknameLabel2 = changeNicknameLabel2;
    this.changeNicknameLabel3 = changeNicknameLabel3;
    this.changeNicknameRow1 = changeNicknameRow1;
    this.changeNicknameRow2 = changeNicknameRow2;
    this.changeNicknameRow3 = changeNicknameRow3;
    this.emailLabel = emailLabel;
    this.emailRow = emailRow;
    this.emailValue = emailValue;
    this.familyServiceRow = familyServiceRow;
    this.familyServiceTitle = familyServiceTitle;
    this.footerCopyright = footerCopyright;
    this.footerTitle = footerTitle;
    this.mainLinearLayout = mainLinearLayout;
    this.planLabel = planLabel;
    this.planRow = planRow;
    this.planValue = planValue;
    this.profileHeaderRow = profileHeaderRow;
    this.profileImage = profileImage;
    this.profileImageProgress = profileImageProgress;
    this.profileName = profileName;
    this.serviceMobiles1Label = serviceMobiles1Label;
    this.serviceMobiles1Value = serviceMobiles1Value;
    this.serviceMobiles2Label = serviceMobiles2Label;
    this.serviceMobiles2Value = serviceMobiles2Value;
    this.serviceMobiles3Label = serviceMobiles3Label;
    this.serviceMobiles3Value = serviceMobiles3Value;
    this.serviceMobiles4Label = serviceMobiles4Label;
    this.serviceMobilesRow1 = serviceMobilesRow1;
    this.serviceMobilesRow2 = serviceMobilesRow2;
    this.serviceMobilesRow3 = serviceMobilesRow3;
    this.serviceMobilesRow4 = serviceMobilesRow4;
  }

  /**
   * Returns the CoordinatorLayout itself, typed more narrowly than the View that ViewBinding
   * declares, so callers need no cast; this is the view to hand to setContentView or to add to a
   * container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent: the root gets no layout parameters from a parent and is not
   * attached, so the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can build layout parameters from the layout's root
    // attributes, but attachToRoot is false so inflate returns the layout's own root and not the
    // parent, which bind needs for its lookups and its cast.
    View root = inflater.inflate(R.layout.profile, parent, false);
    // Attaching here, rather than through inflate, keeps root pointing at the new layout; a true
    // attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree built elsewhere as well as on one from inflate; rootView must be the top
   * of the profile layout, since every lookup searches beneath it and the final cast requires a
   * CoordinatorLayout.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    // Labeled block used as an early exit: each break leaves id holding the ID that failed, and
    // the block can only be left normally through the return at its end.
    missingId: {
      // Lookup order decides which ID is reported: if both badge and profile_name are absent, the
      // exception names badge because it is checked first.
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.change_nickname_label_1;
      TextView changeNicknameLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameLabel1 == null) {
        break missingId;
      }

      id = R.id.change_nickname_label_2;
      TextView changeNicknameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameLabel2 == null) {
        break missingId;
      }

      id = R.id.change_nickname_label_3;
      TextView changeNicknameLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameLabel3 == null) {
        break missingId;
      }

      id = R.id.change_nickname_row_1;
      LinearLayout changeNicknameRow1 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameRow1 == null) {
        break missingId;
      }

      id = R.id.change_nickname_row_2;
      LinearLayout changeNicknameRow2 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameRow2 == null) {
        break missingId;
      }

      id = R.id.change_nickname_row_3;
      LinearLayout changeNicknameRow3 = ViewBindings.findChildViewById(rootView, id);
      if (changeNicknameRow3 == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_row;
      LinearLayout emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.email_value;
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      id = R.id.family_service_row;
      LinearLayout familyServiceRow = ViewBindings.findChildViewById(rootView, id);
      if (familyServiceRow == null) {
        break missingId;
      }

      id = R.id.family_service_title;
      TextView familyServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyServiceTitle == null) {
        break missingId;
      }

      id = R.id.footer_copyright;
      TextView footerCopyright = ViewBindings.findChildViewById(rootView, id);
      if (footerCopyright == null) {
        break missingId;
      }

      id = R.id.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.plan_label;
      TextView planLabel = ViewBindings.findChildViewById(rootView, id);
      if (planLabel == null) {
        break missingId;
      }

      // For example, if plan_row is missing, the seventeen lookups before it succeed, this one
      // returns null, the break skips the sixteen lookups after it, and the exception names
      // plan_row.
      id = R.id.plan_row;
      LinearLayout planRow = ViewBindings.findChildViewById(rootView, id);
      if (planRow == null) {
        break missingId;
      }

      id = R.id.plan_value;
      TextView planValue = ViewBindings.findChildViewById(rootView, id);
      if (planValue == null) {
        break missingId;
      }

      id = R.id.profile_header_row;
      LinearLayout profileHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderRow == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_progress;
      ProgressBar profileImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileImageProgress == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.service_mobiles_1_label;
      TextView serviceMobiles1Label = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles1Label == null) {
        break missingId;
      }

      id = R.id.service_mobiles_1_value;
      TextView serviceMobiles1Value = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles1Value == null) {
        break missingId;
      }

      id = R.id.service_mobiles_2_label;
      TextView serviceMobiles2Label = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles2Label == null) {
        break missingId;
      }

      id = R.id.service_mobiles_2_value;
      TextView serviceMobiles2Value = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles2Value == null) {
        break missingId;
      }

      id = R.id.service_mobiles_3_label;
      TextView serviceMobiles3Label = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles3Label == null) {
        break missingId;
      }

      id = R.id.service_mobiles_3_value;
      TextView serviceMobiles3Value = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles3Value == null) {
        break missingId;
      }

      id = R.id.service_mobiles_4_label;
      TextView serviceMobiles4Label = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobiles4Label == null) {
        break missingId;
      }

      id = R.id.service_mobiles_row_1;
      LinearLayout serviceMobilesRow1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobilesRow1 == null) {
        break missingId;
      }

      id = R.id.service_mobiles_row_2;
      LinearLayout serviceMobilesRow2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobilesRow2 == null) {
        break missingId;
      }

      id = R.id.service_mobiles_row_3;
      LinearLayout serviceMobilesRow3 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobilesRow3 == null) {
        break missingId;
      }

      id = R.id.service_mobiles_row_4;
      LinearLayout serviceMobilesRow4 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMobilesRow4 == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned a view; the cast throws ClassCastException if
      // the root is some other ViewGroup, a failure separate from the missing-ID case below.
      return new ProfileBinding((CoordinatorLayout) rootView, badge, bottomNavigation,
          changeNicknameLabel1, changeNicknameLabel2, changeNicknameLabel3, changeNicknameRow1,
          changeNicknameRow2, changeNicknameRow3, emailLabel, emailRow, emailValue,
          familyServiceRow, familyServiceTitle, footerCopyright, footerTitle, mainLinearLayout,
          planLabel, planRow, planValue, profileHeaderRow, profileImage, profileImageProgress,
          profileName, serviceMobiles1Label, serviceMobiles1Value, serviceMobiles2Label,
          serviceMobiles2Value, serviceMobiles3Label, serviceMobiles3Value, serviceMobiles4Label,
          serviceMobilesRow1, serviceMobilesRow2, serviceMobilesRow3, serviceMobilesRow4);
    }
    // Turns the failing integer ID back into its full resource name, in package:type/entry form,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception carries the first missing name only, so
    // several missing views surface one at a time across runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
