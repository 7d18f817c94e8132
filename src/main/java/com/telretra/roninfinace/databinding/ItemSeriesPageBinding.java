/*
 * Wraps the item_series_page layout and exposes its eleven child views with ids as public final
 * fields, with the ConstraintLayout root returned by getRoot. Both inflate overloads lead to bind.
 * bind looks up each view by id in a fixed order, then either builds the binding in a single
 * constructor call or throws, naming the first id it could not find. A built instance holds only
 * views already found in the tree, so none of its fields is ever null.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class ItemSeriesPageBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, which is typed as ConstraintLayout because bind
     * casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomNavContainer;

    @NonNull
    public final LinearLayout clickContainer;

    @NonNull
    public final TextView genres1;

    @NonNull
    public final TextView genres2;

    @NonNull
    public final TextView genres3;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayout logoContainer;

    @NonNull
    public final ImageView loopImage;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final ImageView recenImage;

    @NonNull
    public final TextView story;

    /**
     * Private, so instances come only from bind, which has already checked every child argument
     * against null.
     */
    private ItemSeriesPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomNavContainer, @NonNull LinearLayout clickContainer,
            @NonNull TextView genres1, @NonNull TextView genres2, @NonNull TextView genres3,
            @NonNull ImageView logo, @NonNull LinearLayout logoContainer,
            @NonNull ImageView loopImage, @NonNull ImageView mainImage,
            @NonNull ImageView recenImage, @NonNull TextView story) {
        this.rootView = rootView;
        this.bottomNavContainer = bottomNavContainer;
        this.clickContainer = clickContainer;
        this.genres1 = genres1;
        this.genres2 = genres2;
        this.genres3 = genres3;
        this.logo = logo;
        this.logoContainer = logoContainer;
        this.loopImage = loopImage;
        this.mainImage = mainImage;
        this.recenImage = recenImage;
        this.story = story;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSeriesPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container until someone
        // adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeriesPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the inflater build layout params suited
        // to parent's type without adding the view. Attaching, if asked for, happens next by hand,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_series_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeriesPageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step sets id before its search, so a break leaves id holding the view that failed.
        // Lookups run in field order: if both genres2 and story are absent, only genres2 is
        // reported.
        missingId: {
            id = R.id.bottom_nav_container;
            // findChildViewById searches beneath rootView and returns null, rather than throwing,
            // when no view has the id.
            LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavContainer == null) {
                break missingId;
            }

            id = R.id.click_container;
            LinearLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
            if (clickContainer == null) {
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

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.logo_container;
            LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = R.id.loopImage;
            ImageView loopImage = ViewBindings.findChildViewById(rootView, id);
            if (loopImage == null) {
                break missingId;
            }

            id = R.id.main_image;
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.recenImage;
            ImageView recenImage = ViewBindings.findChildViewById(rootView, id);
            if (recenImage == null) {
                break missingId;
            }

            id = R.id.story;
            TextView story = ViewBindings.findChildViewById(rootView, id);
            if (story == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            // It runs only after all eleven lookups have succeeded.
            return new ItemSeriesPageBinding((ConstraintLayout) rootView, bottomNavContainer,
                    clickContainer, genres1, genres2, genres3, logo, logoContainer, loopImage,
                    mainImage, recenImage, story);
        }
        // Reached only through a break. getResourceName turns the int back into package:type/entry
        // form, so a missing story view gives a message ending in
        // com.telretra.roninfinace:id/story.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
