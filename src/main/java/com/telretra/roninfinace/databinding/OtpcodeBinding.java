/*
 * Holds the root LinearLayout of the otpcode layout plus eight descendant views as final fields,
 * so callers use them without repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind, and callers that already have the tree can call bind directly. The
 * private constructor is reached only from bind after every lookup has succeeded, so an instance
 * never holds a null field. A layout lacking any listed id makes bind throw instead of returning.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telretra.roninfinace.R;

public final class OtpcodeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts its argument to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView anime;

  @NonNull
  public final FrameLayout frameemail;

  @NonNull
  public final FrameLayout framepassword;

  @NonNull
  public final EditText name2;

  @NonNull
  public final Button okbutton;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText place;

  @NonNull
  public final TextView singup;

  private OtpcodeBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView anime,
      @NonNull FrameLayout frameemail, @NonNull FrameLayout framepassword,
      @NonNull EditText name2, @NonNull Button okbutton, @NonNull ImageView passwordToggle,
      @NonNull EditText place, @NonNull TextView singup) {
    this.rootView = rootView;
    this.anime = anime;
    this.frameemail = frameemail;
    this.framepassword = framepassword;
    this.name2 = name2;
    this.okbutton = okbutton;
    this.passwordToggle = passwordToggle;
    this.place = place;
    this.singup = singup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static OtpcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-derived layout params, and the
    // caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static OtpcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching so that the inflater returns the new root rather than
    // parent; parent then only supplies layout params, and the addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.otpcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static OtpcodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // When a break leaves this block, id keeps the value that failed. For example, with both
    // frameemail and singup absent, the block exits at frameemail, which is checked earlier, and
    // singup is never looked up.
    missingId: {
      id = R.id.anime;
      LottieAnimationView anime = ViewBindings.findChildViewById(rootView, id);
      if (anime == null) {
        break missingId;
      }

      id = R.id.frameemail;
      FrameLayout frameemail = ViewBindings.findChildViewById(rootView, id);
      if (frameemail == null) {
        break missingId;
      }

      id = R.id.framepassword;
      FrameLayout framepassword = ViewBindings.findChildViewById(rootView, id);
      if (framepassword == null) {
        break missingId;
      }

      id = R.id.name2;
      EditText name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.okbutton;
      Button okbutton = ViewBindings.findChildViewById(rootView, id);
      if (okbutton == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.place;
      EditText place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.singup;
      TextView singup = ViewBindings.findChildViewById(rootView, id);
      if (singup == null) {
        break missingId;
      }

      return new OtpcodeBinding((LinearLayout) rootView, anime, frameemail, framepassword, name2,
          okbutton, passwordToggle, place, singup);
    }
    // getResourceName gives the full package:id/entry name, so the message ends in, say, id/anime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
