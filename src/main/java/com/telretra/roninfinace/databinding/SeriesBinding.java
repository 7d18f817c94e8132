/*
 * Gives typed, non-null references to the views of the series layout, so callers find them once
 * instead of searching by id again. Callers either use an inflate overload, which inflates
 * R.layout.series and passes the new tree to bind, or call bind on a tree they inflated
 * themselves. bind looks up each required child by id in a fixed order and only then calls the
 * private constructor, so an instance never holds a null view. All fields are final and point into
 * the single tree whose root getRoot returns. A layout that lacks any required id fails with a
 * NullPointerException naming that id.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telretra.roninfinace.R;

public final class SeriesBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView episodes;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * genres1 to genres3 are three independent TextViews, each required, so bind fails if any one of
   * them is absent.
   */
  @NonNull
  public final TextView genres1;

  @NonNull
  public final TextView genres2;

  @NonNull
  public final TextView genres3;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Spinner seasonSpinner;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView story;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackIcon;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that bind is the only way in; by the time it runs, every argument has already
   * passed a null check.
   */
  private SeriesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView episodes,
      @NonNull ImageView favoriteIcon, @NonNull TextView genres1, @NonNull TextView genres2,
      @NonNull TextView genres3, @NonNull View imageOverlay, @NonNull ImageView mainImage,
      @NonNull LinearLayout more, @NonNull NestedScrollView nestedScrollView,
      @NonNull Spinner seasonSpinner, @NonNull ImageView shareIcon, @NonNull TextView story,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.episodes = episodes;
    this.favoriteIcon = favoriteIcon;
    this.genres1 = genres1;
    this.genres2 = genres2;
    this.genres3 = genres3;
    this.imageOverlay = imageOverlay;
    this.mainImage = mainImage;
    this.more = more;
    this.nestedScrollView = nestedScrollView;
    this.seasonSpinner = seasonSpinner;
    this.shareIcon = shareIcon;
    this.story = story;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBackIcon = toolbarBackIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent-derived layout params
   * until the caller adds getRoot() to a container or sets it as content.
   */
  @NonNull
  public static SeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because with true, inflate would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view; the parent is still
    // passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.series, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent fails here, since
    // addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id holding the first one
    // not found. If appbar is found but collapsing_toolbar is not, the block exits at that check,
    // the later lookups never run, and the thrown message names collapsing_toolbar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.episodes;
      RecyclerView episodes = ViewBindings.findChildViewById(rootView, id);
      if (episodes == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.genres1;
      TextView genres1 = ViewBindings.findChildViewById(rootView, id);
      if (genres1 == null) {
        break missingId;
      }

      id = R.id.genres2;
      TextView genres2 = ViewBindings.findChildViewById(rootView, id);
      if (genres2 == null) {
        break missingId;
      }

      id = R.id.genres3;
      TextView genres3 = ViewBindings.findChildViewById(rootView, id);
      if (genres3 == null) {
        break missingId;
      }

      id = R.id.image_overlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.seasonSpinner;
      Spinner seasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (seasonSpinner == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.story;
      TextView story = ViewBindings.findChildViewById(rootView, id);
      if (story == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_icon;
      ImageView toolbarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the passed
      // root is not a CoordinatorLayout.
      return new SeriesBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar, episodes,
          favoriteIcon, genres1, genres2, genres3, imageOverlay, mainImage, more, nestedScrollView,
          seasonSpinner, shareIcon, story, title, toolbar, toolbarBackIcon, toolbarTitle);
    }
    // getResourceName turns the integer id into its readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
