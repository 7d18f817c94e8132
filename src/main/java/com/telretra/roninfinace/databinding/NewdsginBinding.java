/*
 * Wraps the newdsgin layout and exposes three images, a confirm button, a text input and two text
 * views as public final fields, plus the ConstraintLayout root. The inflate overloads lead to
 * bind, which searches seven ids in order and throws on the first one missing. The
 * constraintLayout field is filled by casting the root rather than by a lookup, so it and getRoot
 * share one object.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class NewdsginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * Typed ImageView, so the value found under closeIconLeft is cast to ImageView rather than
     * ImageButton.
     */
    @NonNull
    public final ImageView closeIconLeft;

    @NonNull
    public final ImageView closeIconTop;

    @NonNull
    public final ImageButton confirmButton;

    /**
     * Same object as rootView; it is set by a cast in bind, not by an id search.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText textInput;

    @NonNull
    public final TextView textViewInfo;

    @NonNull
    public final TextView textViewPlan;

    private NewdsginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
            @NonNull ImageView closeIconLeft, @NonNull ImageView closeIconTop,
            @NonNull ImageButton confirmButton, @NonNull ConstraintLayout constraintLayout,
            @NonNull EditText textInput, @NonNull TextView textViewInfo,
            @NonNull TextView textViewPlan) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.closeIconLeft = closeIconLeft;
        this.closeIconTop = closeIconTop;
        this.confirmButton = confirmButton;
        this.constraintLayout = constraintLayout;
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
    public static NewdsginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout attributes get no container-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewdsginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attach false lets the inflater build layout params for parent's
        // type without adding the view; adding follows only when attachToParent is true, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.newdsgin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewdsginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is set before each search, so a break leaves the failing id in it. If closeIconTop
        // and textViewPlan are both absent, the break happens at closeIconTop and the later ids
        // are not searched.
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.closeIconLeft;
            ImageView closeIconLeft = ViewBindings.findChildViewById(rootView, id);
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

            // Taken from the root rather than searched for, so it can never be the missing view; a
            // root of another type throws ClassCastException here, before text_input is looked up.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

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

            // rootView is cast again here, so rootView and constraintLayout in the new binding
            // reference the same view.
            return new NewdsginBinding((ConstraintLayout) rootView, backgroundImage, closeIconLeft,
                    closeIconTop, confirmButton, constraintLayout, textInput, textViewInfo,
                    textViewPlan);
        }
        // Only reached after a break. getResourceName turns the saved int back into a
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
