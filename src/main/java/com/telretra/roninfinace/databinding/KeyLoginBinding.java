/*
 * Wraps the key_login layout and exposes its text input, two buttons, progress bar, images and two
 * text views as public final fields, next to the ConstraintLayout root. The inflate overloads lead
 * to bind, which checks eight ids in order and throws on the first one it cannot find. The
 * constraintLayout field is never looked up by id: it is the root view itself, cast, so that field
 * and getRoot return the same object.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class KeyLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageButton closeIconLeft;

    @NonNull
    public final ImageView closeIconTop;

    @NonNull
    public final ImageButton confirmButton;

    /**
     * Same object as rootView; no separate child lookup backs it.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText textInput;

    @NonNull
    public final TextView textViewInfo;

    @NonNull
    public final TextView textViewPlan;

    /**
     * Private, so bind is the only way to build an instance, and it does so only after every
     * lookup has found its view.
     */
    private KeyLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
            @NonNull ImageButton closeIconLeft, @NonNull ImageView closeIconTop,
            @NonNull ImageButton confirmButton, @NonNull ConstraintLayout constraintLayout,
            @NonNull ProgressBar progressBar, @NonNull EditText textInput,
            @NonNull TextView textViewInfo, @NonNull TextView textViewPlan) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.closeIconLeft = closeIconLeft;
        this.closeIconTop = closeIconTop;
        this.confirmButton = confirmButton;
        this.constraintLayout = constraintLayout;
        this.progressBar = progressBar;
        this.textInput = textInput;
        this.textViewInfo = textViewInfo;
        this.textViewPlan = textViewPlan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's own layout attributes get no parent-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; the view is added to it below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.key_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyLoginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each search, so a break carries the failing id out of the block. If
        // text_input is absent, the four ids before it have already been found, textViewInfo and
        // textViewPlan are never searched, and the exception names text_input.
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.closeIconLeft;
            ImageButton closeIconLeft = ViewBindings.findChildViewById(rootView, id);
            if (closeIconLeft == null) {
                break missingId;
            }

            id = R.id.closeIconTop;
            ImageView closeIconTop = ViewBindings.findChildViewById(rootView, id);
            if (closeIconTop == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            ImageButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Taken from the root instead of a lookup, so it cannot be missing. A root of another
            // type throws ClassCastException here, before progressBar is searched.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_input;
            EditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.textViewInfo;
            TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfo == null) {
                break missingId;
            }

            id = R.id.textViewPlan;
            TextView textViewPlan = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlan == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument, so two constructor
            // arguments point at one view.
            return new KeyLoginBinding((ConstraintLayout) rootView, backgroundImage, closeIconLeft,
                    closeIconTop, confirmButton, constraintLayout, progressBar, textInput,
                    textViewInfo, textViewPlan);
        }
        // Reached only through a break. getResourceName turns the saved int into a
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
