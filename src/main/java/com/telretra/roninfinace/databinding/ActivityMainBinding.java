/*
 * Binds the views of the activity_main layout into one object of typed, final references, so
 * callers reach each view without their own lookups and casts. An instance comes either from an
 * inflate overload, which inflates R.layout.activity_main and passes its root to bind, or from
 * bind directly with a view already inflated. bind looks up 51 required descendants by resource id
 * in a fixed order, stops at the first one absent and throws, and otherwise hands them all, with
 * the root cast to CoordinatorLayout, to the private constructor. The binding keeps no state
 * beyond these references, and getRoot returns the root they were found under.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telretra.roninfinace.R;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance,
 * directly or through inflate; every public field therefore comes from a lookup that succeeded,
 * and callers may use any of them without a null check.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the very view passed
   * to bind, not one found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView applogo;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final RelativeLayout centerLoadView;

  @NonNull
  public final LinearLayout dotsIndicator;

  /**
   * The 18 header TextViews run from here to headerWestern in the same order bind looks them up.
   */
  @NonNull
  public final TextView headerAction;

  @NonNull
  public final TextView headerAnimation;

  @NonNull
  public final TextView headerComedy;

  @NonNull
  public final TextView headerDocumentary;

  @NonNull
  public final TextView headerDrama;

  @NonNull
  public final TextView headerFantasy;

  @NonNull
  public final TextView headerHistory;

  @NonNull
  public final TextView headerHorror;

  @NonNull
  public final TextView headerLatest;

  @NonNull
  public final TextView headerMostViewed;

  @NonNull
  public final TextView headerMovies;

  @NonNull
  public final TextView headerMystery;

  @NonNull
  public final TextView headerRomance;

  @NonNull
  public final TextView headerSports;

  @NonNull
  public final TextView headerThriller;

  @NonNull
  public final TextView headerTime;

  @NonNull
  public final TextView headerWar;

  @NonNull
  public final TextView headerWestern;

  @NonNull
  public final LinearLayout kolp;

  @NonNull
  public final TextView lastsee;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LottieAnimationView plan;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Twenty RecyclerViews follow, from recyclerViewAction to recyclerViewWestern, and their ids
   * keep the field spelling. Two of them, recyclerViewLastWatched and recyclerViewSciFi, have no
   * header field with a matching suffix, so a header cannot be derived from the list name for
   * those two.
   */
  @NonNull
  public final RecyclerView recyclerViewAction;

  @NonNull
  public final RecyclerView recyclerViewAnimation;

  @NonNull
  public final RecyclerView recyclerViewComedy;

  @NonNull
  public final RecyclerView recyclerViewDocumentary;

  @NonNull
  public final RecyclerView recyclerViewDrama;

  @NonNull
  public final RecyclerView recyclerViewFantasy;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final RecyclerView recyclerViewHorror;

  @NonNull
  public final RecyclerView recyclerViewLastWatched;

  @NonNull
  public final RecyclerView recyclerViewLatest;

  @NonNull
  public final RecyclerView recyclerViewMostViewed;

  @NonNull
  public final RecyclerView recyclerViewMovies;

  @NonNull
  public final RecyclerView recyclerViewMystery;

  @NonNull
  public final RecyclerView recyclerViewRomance;

  @NonNull
  public final RecyclerView recyclerViewSciFi;

  @NonNull
  public final RecyclerView recyclerViewSports;

  @NonNull
  public final RecyclerView recyclerViewThriller;

  @NonNull
  public final RecyclerView recyclerViewTime;

  @NonNull
  public final RecyclerView recyclerViewWar;

  @NonNull
  public final RecyclerView recyclerViewWestern;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores references and checks nothing, relying on bind to have found every view. The
   * parameter order must match the argument list in bind exactly: many parameters share a type, so
   * swapping two TextViews or two RecyclerViews would still compile and silently bind the wrong
   * views.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView applogo,
      @NonNull BottomNavigationView bottomNavigation, @NonNull RelativeLayout centerLoadView,
      @NonNull LinearLayout dotsIndicator, @NonNull TextView headerAction,
      @NonNull TextView headerAnimation, @NonNull TextView headerComedy,
      @NonNull TextView headerDocumentary, @NonNull TextView headerDrama,
      @NonNull TextView headerFantasy, @NonNull TextView headerHistory,
      @NonNull TextView headerHorror, @NonNull TextView headerLatest,
      @NonNull TextView headerMostViewed, @NonNull TextView headerMovies,
      @NonNull TextView headerMystery, @NonNull TextView headerRomance,
      @NonNull TextView headerSports, @NonNull TextView headerThriller,
      @NonNull TextView headerTime, @NonNull TextView headerWar, @NonNull TextView headerWestern,
      @NonNull LinearLayout kolp, @NonNull TextView lastsee, @NonNull NestedScrollView nestedScrollView,
      @NonNull LottieAnimationView plan, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewAction, @NonNull RecyclerView recyclerViewAnimation,
      @NonNull RecyclerView recyclerViewComedy, @NonNull RecyclerView recyclerViewDocumentary,
      @NonNull RecyclerView recyclerViewDrama, @NonNull RecyclerView recyclerViewFantasy,
      @NonNull RecyclerView recyclerViewHistory, @NonNull RecyclerView recyclerViewHorror,
      @NonNull RecyclerView recyclerViewLastWatched, @NonNull RecyclerView recyclerViewLatest,
      @NonNull RecyclerView recyclerViewMostViewed, @NonNull RecyclerView recyclerViewMovies,
      @NonNull RecyclerView recyclerViewMystery, @NonNull RecyclerView recyclerViewRomance,
      @NonNull RecyclerView recyclerViewSciFi, @NonNull RecyclerView recyclerViewSports,
      @NonNull RecyclerView recyclerViewThriller, @NonNull RecyclerView recyclerViewTime,
      @NonNull RecyclerView recyclerViewWar, @NonNull RecyclerView recyclerViewWestern,
      @NonNull ImageView search, @NonNull TextView tvErrorMessage,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.applogo = applogo;
    this.bottomNavigation = bottomNavigation;
    this.centerLoadView = centerLoadView;
    this.dotsIndicator = dotsIndicator;
    this.headerAction = headerAction;
    this.headerAnimation = headerAnimation;
    this.headerComedy = headerComedy;
    this.headerDocumentary = headerDocumentary;
    this.headerDrama = headerDrama;
    this.headerFantasy = headerFantasy;
    this.headerHistory = headerHistory;
    this.headerHorror = headerHorror;
    this.headerLatest = headerLatest;
    this.headerMostViewed = headerMostViewed;
    this.headerMovies = headerMovies;
    this.headerMystery = headerMystery;
    this.headerRomance = headerRomance;
    this.headerSports = headerSports;
    this.headerThriller = headerThriller;
    this.headerTime = headerTime;
    this.headerWar = headerWar;
    this.headerWestern = headerWestern;
    this.kolp = kolp;
    this.lastsee = lastsee;
    this.nestedScrollView = nestedScrollView;
    this.plan = plan;
    this.progressBar = progressBar;
    this.recyclerViewAction = recyclerViewAction;
    this.recyclerViewAnimation = recyclerViewAnimation;
    this.recyclerViewComedy = recyclerViewComedy;
    this.recyclerViewDocumentary = recyclerViewDocumentary;
    this.recyclerViewDrama = recyclerViewDrama;
    this.recyclerViewFantasy = recyclerViewFantasy;
    this.recyclerViewHistory = recyclerViewHistory;
    this.recyclerViewHorror = recyclerViewHorror;
    this.recyclerViewLastWatched = recyclerViewLastWatched;
    this.recyclerViewLatest = recyclerViewLatest;
    this.recyclerViewMostViewed = recyclerViewMostViewed;
    this.recyclerViewMovies = recyclerViewMovies;
    this.recyclerViewMystery = recyclerViewMystery;
    this.recyclerViewRomance = recyclerViewRomance;
    this.recyclerViewSciFi = recyclerViewSciFi;
    this.recyclerViewSports = recyclerViewSports;
    this.recyclerViewThriller = recyclerViewThriller;
    this.recyclerViewTime = recyclerViewTime;
    this.recyclerViewWar = recyclerViewWar;
    this.recyclerViewWestern = recyclerViewWestern;
    this.search = search;
    this.tvErrorMessage = tvErrorMessage;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same CoordinatorLayout on every call; the narrower return type lets callers use it
   * as a CoordinatorLayout without a cast, while code holding a ViewBinding sees a View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is inflated without layout params from any
    // parent, so the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it; a null
   * parent is valid only together with false.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the layout's own root. Passing parent still
    // lets the root receive layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching is done by hand after inflation, so parent gains the root while the value kept for
    // bind stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the root has already been
    // added to parent by the time the exception leaves this method.
    return bind(root);
  }

  /**
   * Works on any view that is the root of this layout. A root that is not a CoordinatorLayout
   * fails with ClassCastException, but only after all 51 lookups succeed, so missing views are
   * always reported first.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing ends the search
    // and its id is reported in the exception below.
    int id;
    // A labeled block replaces 51 nested ifs: each failed lookup does break missingId to skip the
    // return, and id is declared outside the block so the value last assigned to it survives for
    // the error message after the block.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of rootView and yields null when none has the
      // id. Its result is assigned to the declared type without a check, so a view of another
      // class under the same id throws ClassCastException here instead of taking the null branch.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applogo;
      ImageView applogo = ViewBindings.findChildViewById(rootView, id);
      if (applogo == null) {
        break missingId;
      }

      // The snake_case id bottom_navigation becomes the camelCase field bottomNavigation, and the
      // same holds for dots_indicator and every header_ id; renaming an id in the layout renames
      // the field here and in every caller.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.centerLoadView;
      RelativeLayout centerLoadView = ViewBindings.findChildViewById(rootView, id);
      if (centerLoadView == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      LinearLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // Example of the order: if header_action and recyclerViewAction are both absent, the message
      // names header_action, since it is looked up first; after that one is restored, binding
      // again reports recyclerViewAction.
      id = R.id.header_action;
      TextView headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) {
        break missingId;
      }

      id = R.id.header_animation;
      TextView headerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (headerAnimation == null) {
        break missingId;
      }

      id = R.id.header_comedy;
      TextView headerComedy = ViewBindings.findChildViewById(rootView, id);
      if (headerComedy == null) {
        break missingId;
      }

      id = R.id.header_documentary;
      TextView headerDocumentary = ViewBindings.findChildViewById(rootView, id);
      if (headerDocumentary == null) {
        break missingId;
      }

      id = R.id.header_drama;
      TextView headerDrama = ViewBindings.findChildViewById(rootView, id);
      if (headerDrama == null) {
        break missingId;
      }

      id = R.id.header_fantasy;
      TextView headerFantasy = ViewBindings.findChildViewById(rootView, id);
      if (headerFantasy == null) {
        break missingId;
      }

      id = R.id.header_history;
      TextView headerHistory = ViewBindings.findChildViewById(rootView, id);
      if (headerHistory == null) {
        break missingId;
      }

      id = R.id.header_horror;
      TextView headerHorror = ViewBindings.findChildViewById(rootView, id);
      if (headerHorror == null) {
        break missingId;
      }

      id = R.id.header_latest;
      TextView headerLatest = ViewBindings.findChildViewById(rootView, id);
      if (headerLatest == null) {
        break missingId;
      }

      id = R.id.header_most_viewed;
      TextView headerMostViewed = ViewBindings.findChildViewById(rootView, id);
      if (headerMostViewed == null) {
        break missingId;
      }

      id = R.id.header_movies;
      TextView headerMovies = ViewBindings.findChildViewById(rootView, id);
      if (headerMovies == null) {
        break missingId;
      }

      id = R.id.header_mystery;
      TextView headerMystery = ViewBindings.findChildViewById(rootView, id);
      if (headerMystery == null) {
        break missingId;
      }

      id = R.id.header_romance;
      TextView headerRomance = ViewBindings.findChildViewById(rootView, id);
      if (headerRomance == null) {
        break missingId;
      }

      id = R.id.header_sports;
      TextView headerSports = ViewBindings.findChildViewById(rootView, id);
      if (headerSports == null) {
        break missingId;
      }

      id = R.id.header_thriller;
      TextView headerThriller = ViewBindings.findChildViewById(rootView, id);
      if (headerThriller == null) {
        break missingId;
      }

      id = R.id.header_time;
      TextView headerTime = ViewBindings.findChildViewById(rootView, id);
      if (headerTime == null) {
        break missingId;
      }

      id = R.id.header_war;
      TextView headerWar = ViewBindings.findChildViewById(rootView, id);
      if (headerWar == null) {
        break missingId;
      }

      id = R.id.header_western;
      TextView headerWestern = ViewBindings.findChildViewById(rootView, id);
      if (headerWestern == null) {
        break missingId;
      }

      id = R.id.kolp;
      LinearLayout kolp = ViewBindings.findChildViewById(rootView, id);
      if (kolp == null) {
        break missingId;
      }

      id = R.id.lastsee;
      TextView lastsee = ViewBindings.findChildViewById(rootView, id);
      if (lastsee == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // plan is typed as a Lottie LottieAnimationView, so that library has to be available at run
      // time for this class to load, whether or not the field is ever used.
      id = R.id.plan;
      LottieAnimationView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All RecyclerView lookups come after all header lookups, so the header and list of one
      // genre are checked in separate passes, and a missing list is reported only once every
      // header id has resolved.
      id = R.id.recyclerViewAction;
      RecyclerView recyclerViewAction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAction == null) {
        break missingId;
      }

      id = R.id.recyclerViewAnimation;
      RecyclerView recyclerViewAnimation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnimation == null) {
        break missingId;
      }

      id = R.id.recyclerViewComedy;
      RecyclerView recyclerViewComedy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComedy == null) {
        break missingId;
      }

      id = R.id.recyclerViewDocumentary;
      RecyclerView recyclerViewDocumentary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDocumentary == null) {
        break missingId;
      }

      id = R.id.recyclerViewDrama;
      RecyclerView recyclerViewDrama = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDrama == null) {
        break missingId;
      }

      id = R.id.recyclerViewFantasy;
      RecyclerView recyclerViewFantasy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFantasy == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewHorror;
      RecyclerView recyclerViewHorror = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHorror == null) {
        break missingId;
      }

      id = R.id.recyclerViewLastWatched;
      RecyclerView recyclerViewLastWatched = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLastWatched == null) {
        break missingId;
      }

      id = R.id.recyclerViewLatest;
      RecyclerView recyclerViewLatest = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLatest == null) {
        break missingId;
      }

      id = R.id.recyclerViewMostViewed;
      RecyclerView recyclerViewMostViewed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMostViewed == null) {
        break missingId;
      }

      id = R.id.recyclerViewMovies;
      RecyclerView recyclerViewMovies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMovies == null) {
        break missingId;
      }

      id = R.id.recyclerViewMystery;
      RecyclerView recyclerViewMystery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMystery == null) {
        break missingId;
      }

      id = R.id.recyclerViewRomance;
      RecyclerView recyclerViewRomance = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRomance == null) {
        break missingId;
      }

      id = R.id.recyclerViewSciFi;
      RecyclerView recyclerViewSciFi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSciFi == null) {
        break missingId;
      }

      id = R.id.recyclerViewSports;
      RecyclerView recyclerViewSports = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSports == null) {
        break missingId;
      }

      id = R.id.recyclerViewThriller;
      RecyclerView recyclerViewThriller = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewThriller == null) {
        break missingId;
      }

      id = R.id.recyclerViewTime;
      RecyclerView recyclerViewTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTime == null) {
        break missingId;
      }

      id = R.id.recyclerViewWar;
      RecyclerView recyclerViewWar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWar == null) {
        break missingId;
      }

      id = R.id.recyclerViewWestern;
      RecyclerView recyclerViewWestern = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWestern == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // viewPager is the last lookup; getting past this check means all 51 ids resolved to views
      // of the expected types.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast only here, once every child has been found. The arguments follow the
      // constructor's parameter order one for one, which is the only thing tying each found view
      // to its field.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayout, applogo,
          bottomNavigation, centerLoadView, dotsIndicator, headerAction, headerAnimation,
          headerComedy, headerDocumentary, headerDrama, headerFantasy, headerHistory, headerHorror,
          headerLatest, headerMostViewed, headerMovies, headerMystery, headerRomance, headerSports,
          headerThriller, headerTime, headerWar, headerWestern, kolp, lastsee, nestedScrollView,
          plan, progressBar, recyclerViewAction, recyclerViewAnimation, recyclerViewComedy,
          recyclerViewDocumentary, recyclerViewDrama, recyclerViewFantasy, recyclerViewHistory,
          recyclerViewHorror, recyclerViewLastWatched, recyclerViewLatest, recyclerViewMostViewed,
          recyclerViewMovies, recyclerViewMystery, recyclerViewRomance, recyclerViewSciFi,
          recyclerViewSports, recyclerViewThriller, recyclerViewTime, recyclerViewWar,
          recyclerViewWestern, search, tvErrorMessage, viewPager);
    }
    // Only reached through a break, so id holds the first id in lookup order that was not found,
    // even if later ones are missing too. getResourceName gives the full name in
    // package:type/entry form. A missing R.id.search yields "Missing required view with ID:
    // com.telretra.roninfinace:id/search".
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind never returns a partly filled binding, failure surfaces only as this unchecked
    // exception, which also passes unchanged through both inflate overloads, so callers need no
    // throws clause to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
