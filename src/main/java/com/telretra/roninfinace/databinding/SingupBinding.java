/*
 * Gives typed, non-null references to the views of the singup layout: EditTexts, ImageViews,
 * FrameLayouts, a Button and a TextView named login. The inflate overloads inflate R.layout.singup
 * and hand the tree to bind, and bind can also be called on a tree inflated elsewhere. bind
 * resolves each required child by id in a fixed order, takes the scroll view straight from the
 * root, and only then builds the instance through the private constructor. Unlike the looked-up
 * views, scrollView cannot be missing because it is the root itself, so getRoot() and scrollView
 * return one object.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class SingupBinding implements ViewBinding {
  /**
   * Same instance as the public scrollView field; getRoot exposes it as the ViewBinding root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout confirmPasswordContainer;

  @NonNull
  public final ImageView confirmPasswordToggle;

  /**
   * Spelled as its id, R.id.confrim_password, which bind uses to find it.
   */
  @NonNull
  public final EditText confrimPassword;

  @NonNull
  public final FrameLayout edittextbackgrawnd1;

  @NonNull
  public final FrameLayout edittextbackgrawnd2;

  @NonNull
  public final FrameLayout edittextbackgrawnd3;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText name2;

  @NonNull
  public final Button okbutton;

  @NonNull
  public final EditText password;

  @NonNull
  public final FrameLayout passwordContainer;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText phone;

  /**
   * Not searched for: bind casts the root view itself, so this field cannot trigger the missing-id
   * exception.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has checked every looked-up argument against
   * null.
   */
  private SingupBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout confirmPasswordContainer, @NonNull ImageView confirmPasswordToggle,
      @NonNull EditText confrimPassword, @NonNull FrameLayout edittextbackgrawnd1,
      @NonNull FrameLayout edittextbackgrawnd2, @NonNull FrameLayout edittextbackgrawnd3,
      @NonNull TextView login, @NonNull EditText name, @NonNull EditText name2,
      @NonNull Button okbutton, @NonNull EditText password,
      @NonNull FrameLayout passwordContainer, @NonNull ImageView passwordToggle,
      @NonNull EditText phone, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.confirmPasswordContainer = confirmPasswordContainer;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.confrimPassword = confrimPassword;
    this.edittextbackgrawnd1 = edittextbackgrawnd1;
    this.edittextbackgrawnd2 = edittextbackgrawnd2;
    this.edittextbackgrawnd3 = edittextbackgrawnd3;
    this.login = login;
    this.name = name;
    this.name2 = name2;
    this.okbutton = okbutton;
    this.password = password;
    this.passwordContainer = passwordContainer;
    this.passwordToggle = passwordToggle;
    this.phone = phone;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and stays unattached until the
   * caller places getRoot().
   */
  @NonNull
  public static SingupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the ScrollView root rather than the parent, which bind needs;
    // the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.singup, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so a break leaves the first missing one in it; for example,
    // with every view present except phone, the block exits at the last check and the message
    // names phone.
    missingId: {
      id = R.id.confirm_password_container;
      FrameLayout confirmPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordContainer == null) {
        break missingId;
      }

      id = R.id.confirm_password_toggle;
      ImageView confirmPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordToggle == null) {
        break missingId;
      }

      id = R.id.confrim_password;
      EditText confrimPassword = ViewBindings.findChildViewById(rootView, id);
      if (confrimPassword == null) {
        break missingId;
      }

      id = R.id.edittextbackgrawnd1;
      FrameLayout edittextbackgrawnd1 = ViewBindings.findChildViewById(rootView, id);
      if (edittextbackgrawnd1 == null) {
        break missingId;
      }

      id = R.id.edittextbackgrawnd2;
      FrameLayout edittextbackgrawnd2 = ViewBindings.findChildViewById(rootView, id);
      if (edittextbackgrawnd2 == null) {
        break missingId;
      }

      id = R.id.edittextbackgrawnd3;
      FrameLayout edittextbackgrawnd3 = ViewBindings.findChildViewById(rootView, id);
      if (edittextbackgrawnd3 == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_container;
      FrameLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Cast rather than searched; it throws ClassCastException if the root is not a ScrollView,
      // after every lookup has already passed.
      ScrollView scrollView = (ScrollView) rootView;

      return new SingupBinding((ScrollView) rootView, confirmPasswordContainer,
          confirmPasswordToggle, confrimPassword, edittextbackgrawnd1, edittextbackgrawnd2,
          edittextbackgrawnd3, login, name, name2, okbutton, password, passwordContainer,
          passwordToggle, phone, scrollView);
    }
    // Builds the message from the readable resource name of whichever id was set when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
