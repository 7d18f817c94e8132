/*
 * Wraps the views of the planback layout in one object whose typed, non-null fields give callers
 * each child view directly, without repeated id lookups. Callers start at one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or they call bind on a root view
 * that already exists. bind looks up every required child by id in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. Once built, the object holds only the root and the child references and never reassigns
 * them.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telretra.roninfinace.R;

/**
 * Every field is final and set once by the constructor, which only bind calls. So a
 * PlanbackBinding either exists with all forty-six child references non-null or is never created;
 * there is no partly bound state to check for.
 */
public final class PlanbackBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, so callers cannot replace the root; its
   * declared type fixes what getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These public fields are the views that findChildViewById returned from the inflated hierarchy.
   * Changing text, visibility or listeners through them changes what the root shows.
   */
  @NonNull
  public final LinearLayout btnParticipate;

  @NonNull
  public final ImageView imgBottomOverlay;

  @NonNull
  public final ImageView imgPlanBack;

  @NonNull
  public final ImageView imgTopOverlay;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRow1Icon1;

  @NonNull
  public final ImageView ivRow1Icon2;

  @NonNull
  public final ImageView ivRow2Icon1;

  @NonNull
  public final ImageView ivRow2Icon2;

  /**
   * Typed LottieAnimationView, unlike the eleven other image fields, which are ImageView, so calls
   * specific to that view type can be made on it directly.
   */
  @NonNull
  public final LottieAnimationView ivRow3Icon1;

  @NonNull
  public final ImageView ivRow3Icon2;

  @NonNull
  public final LinearLayout pooiu1;

  @NonNull
  public final LinearLayout pooiu2;

  @NonNull
  public final LinearLayout pooiu3;

  /**
   * Four containers indexed 0 to 3, each looked up under its own id; the binding itself does not
   * link them to the tvPrice fields of the same index.
   */
  @NonNull
  public final LinearLayout priceOption0;

  @NonNull
  public final LinearLayout priceOption1;

  @NonNull
  public final LinearLayout priceOption2;

  @NonNull
  public final LinearLayout priceOption3;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvNote1;

  @NonNull
  public final TextView tvNote2;

  @NonNull
  public final TextView tvNote3;

  @NonNull
  public final TextView tvNote4;

  @NonNull
  public final TextView tvNote5;

  @NonNull
  public final TextView tvPriceCurrency0;

  @NonNull
  public final TextView tvPriceCurrency1;

  @NonNull
  public final TextView tvPriceCurrency2;

  @NonNull
  public final TextView tvPriceCurrency3;

  @NonNull
  public final TextView tvPriceDuration0;

  @NonNull
  public final TextView tvPriceDuration1;

  @NonNull
  public final TextView tvPriceDuration2;

  @NonNull
  public final TextView tvPriceDuration3;

  @NonNull
  public final TextView tvPriceValue0;

  @NonNull
  public final TextView tvPriceValue1;

  @NonNull
  public final TextView tvPriceValue2;

  @NonNull
  public final TextView tvPriceValue3;

  @NonNull
  public final TextView tvRow1Text1;

  @NonNull
  public final TextView tvRow1Text2;

  @NonNull
  public final TextView tvRow2Text1;

  @NonNull
  public final TextView tvRow2Text2;

  @NonNull
  public final TextView tvRow3Text1;

  @NonNull
  public final TextView tvRow3Text2;

  /**
   * Private, so the only way to get an instance is through bind, which passes each argument only
   * after checking it against null. The parameter order must match the argument order in bind's
   * return statement exactly: many neighbouring parameters share a type, so a swap would still
   * compile.
   */
  private PlanbackBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnParticipate,
      @NonNull ImageView imgBottomOverlay, @NonNull ImageView imgPlanBack,
      @NonNull ImageView imgTopOverlay, @NonNull ImageView ivAppLogo, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClose, @NonNull ImageView ivRow1Icon1, @NonNull ImageView ivRow1Icon2,
      @NonNull ImageView ivRow2Icon1, @NonNull ImageView ivRow2Icon2,
      @NonNull LottieAnimationView ivRow3Icon1, @NonNull ImageView ivRow3Icon2,
      @NonNull LinearLayout pooiu1, @NonNull LinearLayout pooiu2, @NonNull LinearLayout pooiu3,
      @NonNull LinearLayout priceOption0, @NonNull LinearLayout priceOption1,
      @NonNull LinearLayout priceOption2, @NonNull LinearLayout priceOption3,
      @NonNull TextView tvBtnText, @NonNull TextView tvDescription, @NonNull TextView tvMainTitle,
      @NonNull TextView tvNote1, @NonNull TextView tvNote2, @NonNull TextView tvNote3,
      @NonNull TextView tvNote4, @NonNull TextView tvNote5, @NonNull TextView tvPriceCurrency0,
      @NonNull TextView tvPriceCurrency1, @NonNull TextView tvPriceCurrency2,
      @NonNull TextView tvPriceCurrency3, @NonNull TextView tvPriceDuration0,
      @NonNull TextView tvPriceDuration1, @NonNull TextView tvPriceDuration2,
      @NonNull TextView tvPriceDuration3, @NonNull TextView tvPriceValue0,
      @NonNull TextView tvPriceValue1, @NonNull TextView tvPriceValue2,
      @NonNull TextView tvPriceValue3, @NonNull TextView tvRow1Text1, @NonNull TextView tvRow1Text2,
      @NonNull TextView tvRow2Text1, @NonNull TextView tvRow2Text2, @NonNull TextView tvRow3Text1,
      @NonNull TextView tvRow3Text2) {
    this.rootView = rootView;
    this.btnParticipate = btnParticipate;
    this.imgBottomOverlay = imgBottomOverlay;
    this.imgPlanBack = imgPlanBack;
    this.imgTopOverlay = imgTopOverlay;
    this.ivAppLogo = ivAppLogo;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivRow1Icon1 = ivRow1Icon1;
    this.ivRow1Icon2 = ivRow1Icon2;
    this.ivRow2Icon1 = ivRow2Icon1;
    this.ivRow2Icon2 = ivRow2Icon2;
    this.ivRow3Icon1 = ivRow3Icon1;
    this.ivRow3Icon2 = ivRow3Icon2;
    this.pooiu1 = pooiu1;
    this.pooiu2 = pooiu2;
    this.pooiu3 = pooiu3;
    this.priceOption0 = priceOption0;
    this.priceOption1 = priceOption1;
    this.priceOption2 = priceOption2;
    this.priceOption3 = priceOption3;
    this.tvBtnText = tvBtnText;
    this.tvDescription = tvDescription;
    this.tvMainTitle = tvMainTitle;
    this.tvNote1 = tvNote1;
    this.tvNote2 = tvNote2;
    this.tvNote3 = tvNote3;
    this.tvNote4 = tvNote4;
    this.tvNote5 = tvNote5;
    this.tvPriceCurrency0 = tvPriceCurrency0;
    this.tvPriceCurrency1 = tvPriceCurrency1;
    this.tvPriceCurrency2 = tvPriceCurrency2;
    this.tvPriceCurrency3 = tvPriceCurrency3;
    this.tvPriceDuration0 = tvPriceDuration0;
    this.tvPriceDuration1 = tvPriceDuration1;
    this.tvPriceDuration2 = tvPriceDuration2;
    this.tvPriceDuration3 = tvPriceDuration3;
    this.tvPriceValue0 = tvPriceValue0;
    this.tvPriceValue1 = tvPriceValue1;
    this.tvPriceValue2 = tvPriceValue2;
    this.tvPriceValue3 = tvPriceValue3;
    this.tvRow1Text1 = tvRow1Text1;
    this.tvRow1Text2 = tvRow1Text2;
    this.tvRow2Text1 = tvRow2Text1;
    this.tvRow2Text2 = tvRow2Text2;
    this.tvRow3Text1 = tvRow3Text1;
    this.tvRow3Text2 = tvRow3Text2;
  }

  /**
   * Returns the ScrollView that bind received, which is the view inflate created. This is the view
   * a caller places on screen to show the whole layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with no parent and no attaching. Without a parent the
   * inflater has no container to build layout parameters from, so layout attributes on the root
   * element are not applied at inflation.
   */
  @NonNull
  public static PlanbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself; a null parent fits only with attachToParent false.
   */
  @NonNull
  public static PlanbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot even when attaching. The parent is supplied only so the
    // inflater can build matching layout parameters, and inflate then returns the layout's own
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.planback, parent, false);
    // Adding happens before bind, so an exception from bind for a missing view is thrown after the
    // root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the inflated root to bind, so both entry points share the same lookups and the same
    // failure message.
    return bind(root);
  }

  /**
   * Builds a binding for a root that already exists, fetching each required child with
   * ViewBindings.findChildViewById in field order; the first miss ends the search. Nothing is
   * cached, so calling bind twice on one root yields two separate binding objects over the same
   * views.
   */
  @NonNull
  public static PlanbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // The labelled block stands in for forty-six nested ifs. When every lookup passes, the method
    // returns from inside the block. Any break jumps to the throw below with id naming the failed
    // lookup.
    missingId: {
      // Each id is stored in id before its lookup. So when a lookup returns null, id already holds
      // the missing view's id for the error message.
      id = R.id.btnParticipate;
      LinearLayout btnParticipate = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipate == null) {
        break missingId;
      }

      id = R.id.imgBottomOverlay;
      ImageView imgBottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomOverlay == null) {
        break missingId;
      }

      id = R.id.imgPlanBack;
      ImageView imgPlanBack = ViewBindings.findChildViewById(rootView, id);
      if (imgPlanBack == null) {
        break missingId;
      }

      id = R.id.imgTopOverlay;
      ImageView imgTopOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgTopOverlay == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRow1Icon1;
      ImageView ivRow1Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow1Icon1 == null) {
        break missingId;
      }

      id = R.id.ivRow1Icon2;
      ImageView ivRow1Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow1Icon2 == null) {
        break missingId;
      }

      id = R.id.ivRow2Icon1;
      ImageView ivRow2Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow2Icon1 == null) {
        break missingId;
      }

      id = R.id.ivRow2Icon2;
      ImageView ivRow2Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow2Icon2 == null) {
        break missingId;
      }

      id = R.id.ivRow3Icon1;
      LottieAnimationView ivRow3Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow3Icon1 == null) {
        break missingId;
      }

      id = R.id.ivRow3Icon2;
      ImageView ivRow3Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRow3Icon2 == null) {
        break missingId;
      }

      id = R.id.pooiu1;
      LinearLayout pooiu1 = ViewBindings.findChildViewById(rootView, id);
      if (pooiu1 == null) {
        break missingId;
      }

      id = R.id.pooiu2;
      LinearLayout pooiu2 = ViewBindings.findChildViewById(rootView, id);
      if (pooiu2 == null) {
        break missingId;
      }

      id = R.id.pooiu3;
      LinearLayout pooiu3 = ViewBindings.findChildViewById(rootView, id);
      if (pooiu3 == null) {
        break missingId;
      }

      id = R.id.priceOption0;
      LinearLayout priceOption0 = ViewBindings.findChildViewById(rootView, id);
      if (priceOption0 == null) {
        break missingId;
      }

      id = R.id.priceOption1;
      LinearLayout priceOption1 = ViewBindings.findChildViewById(rootView, id);
      if (priceOption1 == null) {
        break missingId;
      }

      id = R.id.priceOption2;
      LinearLayout priceOption2 = ViewBindings.findChildViewById(rootView, id);
      if (priceOption2 == null) {
        break missingId;
      }

      id = R.id.priceOption3;
      LinearLayout priceOption3 = ViewBindings.findChildViewById(rootView, id);
      if (priceOption3 == null) {
        break missingId;
      }

      id = R.id.tvBtnText;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvNote1;
      TextView tvNote1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote1 == null) {
        break missingId;
      }

      id = R.id.tvNote2;
      TextView tvNote2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote2 == null) {
        break missingId;
      }

      // Worked case: if the layout lacked tvNote3, lookups would succeed through tvNote2. id would
      // then be set to R.id.tvNote3, the lookup would return null, and the break would produce the
      // message "Missing required view with ID:" followed by the resource name ending in
      // id/tvNote3.
      id = R.id.tvNote3;
      TextView tvNote3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote3 == null) {
        break missingId;
      }

      id = R.id.tvNote4;
      TextView tvNote4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote4 == null) {
        break missingId;
      }

      id = R.id.tvNote5;
      TextView tvNote5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote5 == null) {
        break missingId;
      }

      // The currency, duration and value fields are looked up as three runs of four, indexes 0 to
      // 3 each. A missing tvPriceCurrency3 is therefore reported before any absent tvPriceDuration
      // view.
      id = R.id.tvPriceCurrency0;
      TextView tvPriceCurrency0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCurrency0 == null) {
        break missingId;
      }

      id = R.id.tvPriceCurrency1;
      TextView tvPriceCurrency1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCurrency1 == null) {
        break missingId;
      }

      id = R.id.tvPriceCurrency2;
      TextView tvPriceCurrency2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCurrency2 == null) {
        break missingId;
      }

      id = R.id.tvPriceCurrency3;
      TextView tvPriceCurrency3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCurrency3 == null) {
        break missingId;
      }

      id = R.id.tvPriceDuration0;
      TextView tvPriceDuration0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDuration0 == null) {
        break missingId;
      }

      id = R.id.tvPriceDuration1;
      TextView tvPriceDuration1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDuration1 == null) {
        break missingId;
      }

      id = R.id.tvPriceDuration2;
      TextView tvPriceDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDuration2 == null) {
        break missingId;
      }

      id = R.id.tvPriceDuration3;
      TextView tvPriceDuration3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDuration3 == null) {
        break missingId;
      }

      id = R.id.tvPriceValue0;
      TextView tvPriceValue0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue0 == null) {
        break missingId;
      }

      id = R.id.tvPriceValue1;
      TextView tvPriceValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue1 == null) {
        break missingId;
      }

      id = R.id.tvPriceValue2;
      TextView tvPriceValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue2 == null) {
        break missingId;
      }

      id = R.id.tvPriceValue3;
      TextView tvPriceValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue3 == null) {
        break missingId;
      }

      id = R.id.tvRow1Text1;
      TextView tvRow1Text1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow1Text1 == null) {
        break missingId;
      }

      id = R.id.tvRow1Text2;
      TextView tvRow1Text2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow1Text2 == null) {
        break missingId;
      }

      id = R.id.tvRow2Text1;
      TextView tvRow2Text1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow2Text1 == null) {
        break missingId;
      }

      id = R.id.tvRow2Text2;
      TextView tvRow2Text2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow2Text2 == null) {
        break missingId;
      }

      id = R.id.tvRow3Text1;
      TextView tvRow3Text1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow3Text1 == null) {
        break missingId;
      }

      // Last lookup; once it succeeds no break can occur, and control reaches the return with
      // every local assigned.
      id = R.id.tvRow3Text2;
      TextView tvRow3Text2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRow3Text2 == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, so a root of another type fails with
      // ClassCastException only after all forty-six lookups succeed. A missing child is therefore
      // always reported before a wrong root type.
      return new PlanbackBinding((ScrollView) rootView, btnParticipate, imgBottomOverlay,
          imgPlanBack, imgTopOverlay, ivAppLogo, ivArrow, ivClose, ivRow1Icon1, ivRow1Icon2,
          ivRow2Icon1, ivRow2Icon2, ivRow3Icon1, ivRow3Icon2, pooiu1, pooiu2, pooiu3, priceOption0,
          priceOption1, priceOption2, priceOption3, tvBtnText, tvDescription, tvMainTitle, tvNote1,
          tvNote2, tvNote3, tvNote4, tvNote5, tvPriceCurrency0, tvPriceCurrency1, tvPriceCurrency2,
          tvPriceCurrency3, tvPriceDuration0, tvPriceDuration1, tvPriceDuration2, tvPriceDuration3,
          tvPriceValue0, tvPriceValue1, tvPriceValue2, tvPriceValue3, tvRow1Text1, tvRow1Text2,
          tvRow2Text1, tvRow2Text2, tvRow3Text1, tvRow3Text2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view's XML id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that handles a missing-view failure must catch that
    // type; nothing is retried and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
