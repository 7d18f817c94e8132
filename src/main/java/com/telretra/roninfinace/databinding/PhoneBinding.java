/*
 * Binds the root ConstraintLayout of the phone layout and 24 descendants: two EditTexts, ten
 * FrameLayouts, six LinearLayouts, one ImageView, four TextViews and a nested ConstraintLayout.
 * Callers get an instance through either inflate overload, which inflates the tree and forwards
 * its root to bind, or by calling bind on an existing tree. bind performs every lookup before the
 * private constructor runs, so a returned instance has all 24 fields set. The first id it cannot
 * find ends the process with a NullPointerException naming that id.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class PhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot and the only field that is not public; the cast to ConstraintLayout in
   * bind happens only after all lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainInputContent;

  /**
   * Country code and phone number are separate EditTexts; this class does not combine their text.
   */
  @NonNull
  public final EditText etCountryCode;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * The digit fields run from flButton0 and flButton2 to flButton9. The ll_button_1 id is bound as
   * the LinearLayout llButton1, so code that loops over the fl_button fields must handle llButton1
   * on its own.
   */
  @NonNull
  public final FrameLayout flButton0;

  @NonNull
  public final FrameLayout flButton2;

  @NonNull
  public final FrameLayout flButton3;

  @NonNull
  public final FrameLayout flButton4;

  @NonNull
  public final FrameLayout flButton5;

  @NonNull
  public final FrameLayout flButton6;

  @NonNull
  public final FrameLayout flButton7;

  @NonNull
  public final FrameLayout flButton8;

  @NonNull
  public final FrameLayout flButton9;

  /**
   * Typed as FrameLayout rather than a Button subclass, so only View and ViewGroup methods are
   * reachable without a cast.
   */
  @NonNull
  public final FrameLayout flNextButton;

  @NonNull
  public final ImageView ivBackArrow;

  /**
   * Grouped with llButtonDelete and llButtonStar as LinearLayouts, not FrameLayouts like the other
   * numbered fields.
   */
  @NonNull
  public final LinearLayout llButton1;

  @NonNull
  public final LinearLayout llButtonDelete;

  @NonNull
  public final LinearLayout llButtonStar;

  @NonNull
  public final LinearLayout llKeypadArea;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final LinearLayout llResend;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvResendLink;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * The constructor takes twenty-five positional arguments, ten of them FrameLayouts and six
   * LinearLayouts. Swapping two of the same type in the call from bind still compiles and silently
   * crosses fields, so the order here and in that call must match.
   */
  private PhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainInputContent, @NonNull EditText etCountryCode,
      @NonNull EditText etPhoneNumber, @NonNull FrameLayout flButton0,
      @NonNull FrameLayout flButton2, @NonNull FrameLayout flButton3, @NonNull FrameLayout flButton4,
      @NonNull FrameLayout flButton5, @NonNull FrameLayout flButton6, @NonNull FrameLayout flButton7,
      @NonNull FrameLayout flButton8, @NonNull FrameLayout flButton9,
      @NonNull FrameLayout flNextButton, @NonNull ImageView ivBackArrow,
      @NonNull LinearLayout llButton1, @NonNull LinearLayout llButtonDelete,
      @NonNull LinearLayout llButtonStar, @NonNull LinearLayout llKeypadArea,
      @NonNull LinearLayout llPhoneInput, @NonNull LinearLayout llResend,
      @NonNull TextView tvMainTitle, @NonNull TextView tvPhoneLabel,
      @NonNull TextView tvResendLink, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.clMainInputContent = clMainInputContent;
    this.etCountryCode = etCountryCode;
    this.etPhoneNumber = etPhoneNumber;
    this.flButton0 = flButton0;
    this.flButton2 = flButton2;
    this.flButton3 = flButton3;
    this.flButton4 = flButton4;
    this.flButton5 = flButton5;
    this.flButton6 = flButton6;
    this.flButton7 = flButton7;
    this.flButton8 = flButton8;
    this.flButton9 = flButton9;
    this.flNextButton = flNextButton;
    this.ivBackArrow = ivBackArrow;
    this.llButton1 = llButton1;
    this.llButtonDelete = llButtonDelete;
    this.llButtonStar = llButtonStar;
    this.llKeypadArea = llKeypadArea;
    this.llPhoneInput = llPhoneInput;
    this.llResend = llResend;
    this.tvMainTitle = tvMainTitle;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvResendLink = tvResendLink;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static PhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the returned root has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static PhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root, not parent, which is
    // what bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.phone, parent, false);
    // Attaching is done here instead, so parent must be non-null whenever attachToParent is true,
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static PhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id set to the lookup that failed, and the later lookups never
    // run. For example, if et_phone_number is absent, the twenty-one ids after it, fl_button_0
    // through tv_subtitle, are not searched.
    missingId: {
      id = R.id.cl_main_input_content;
      ConstraintLayout clMainInputContent = ViewBindings.findChildViewById(rootView, id);
      if (clMainInputContent == null) {
        break missingId;
      }

      id = R.id.et_country_code;
      EditText etCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fl_button_0;
      FrameLayout flButton0 = ViewBindings.findChildViewById(rootView, id);
      if (flButton0 == null) {
        break missingId;
      }

      // No fl_button_1 lookup sits between 0 and 2. The digit-one view is checked much later as
      // ll_button_1 among the ll_ ids, so its absence is reported only after all FrameLayout ids
      // are found.
      id = R.id.fl_button_2;
      FrameLayout flButton2 = ViewBindings.findChildViewById(rootView, id);
      if (flButton2 == null) {
        break missingId;
      }

      id = R.id.fl_button_3;
      FrameLayout flButton3 = ViewBindings.findChildViewById(rootView, id);
      if (flButton3 == null) {
        break missingId;
      }

      id = R.id.fl_button_4;
      FrameLayout flButton4 = ViewBindings.findChildViewById(rootView, id);
      if (flButton4 == null) {
        break missingId;
      }

      id = R.id.fl_button_5;
      FrameLayout flButton5 = ViewBindings.findChildViewById(rootView, id);
      if (flButton5 == null) {
        break missingId;
      }

      id = R.id.fl_button_6;
      FrameLayout flButton6 = ViewBindings.findChildViewById(rootView, id);
      if (flButton6 == null) {
        break missingId;
      }

      id = R.id.fl_button_7;
      FrameLayout flButton7 = ViewBindings.findChildViewById(rootView, id);
      if (flButton7 == null) {
        break missingId;
      }

      id = R.id.fl_button_8;
      FrameLayout flButton8 = ViewBindings.findChildViewById(rootView, id);
      if (flButton8 == null) {
        break missingId;
      }

      id = R.id.fl_button_9;
      FrameLayout flButton9 = ViewBindings.findChildViewById(rootView, id);
      if (flButton9 == null) {
        break missingId;
      }

      id = R.id.fl_next_button;
      FrameLayout flNextButton = ViewBindings.findChildViewById(rootView, id);
      if (flNextButton == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ll_button_1;
      LinearLayout llButton1 = ViewBindings.findChildViewById(rootView, id);
      if (llButton1 == null) {
        break missingId;
      }

      id = R.id.ll_button_delete;
      LinearLayout llButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (llButtonDelete == null) {
        break missingId;
      }

      id = R.id.ll_button_star;
      LinearLayout llButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (llButtonStar == null) {
        break missingId;
      }

      id = R.id.ll_keypad_area;
      LinearLayout llKeypadArea = ViewBindings.findChildViewById(rootView, id);
      if (llKeypadArea == null) {
        break missingId;
      }

      id = R.id.ll_phone_input;
      LinearLayout llPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.ll_resend;
      LinearLayout llResend = ViewBindings.findChildViewById(rootView, id);
      if (llResend == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_label;
      TextView tvPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tv_resend_link;
      TextView tvResendLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendLink == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups return non-null; the ConstraintLayout cast here still
      // throws ClassCastException for a root of another type.
      return new PhoneBinding((ConstraintLayout) rootView, clMainInputContent, etCountryCode,
          etPhoneNumber, flButton0, flButton2, flButton3, flButton4, flButton5, flButton6, flButton7,
          flButton8, flButton9, flNextButton, ivBackArrow, llButton1, llButtonDelete, llButtonStar,
          llKeypadArea, llPhoneInput, llResend, tvMainTitle, tvPhoneLabel, tvResendLink,
          tvSubtitle);
    }
    // Converts the failed int id to its package:id/entry name, giving, for example, a message
    // ending in id/fl_next_button when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
