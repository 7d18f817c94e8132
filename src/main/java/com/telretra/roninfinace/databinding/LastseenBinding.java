/*
 * Wraps the lastseen layout and exposes two CardViews, an episode thumbnail and title, an overlay
 * image, duration and title text views, and a watch progress bar as public final fields on a
 * ConstraintLayout root. Callers either inflate through the overloads, which end in bind, or pass
 * an existing view straight to bind. bind looks up eight ids in a fixed order and builds the
 * binding only when all are found; otherwise it throws, naming the first missing id.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class LastseenBinding implements ViewBinding {
    /**
     * Private and returned through getRoot; every field below lies somewhere beneath this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardImageBackground;

    @NonNull
    public final CardView cardImageOverlay;

    @NonNull
    public final ImageView episodeThumbnail;

    @NonNull
    public final TextView episodeTitle;

    @NonNull
    public final ImageView imageViewOverlay;

    @NonNull
    public final TextView textViewDuration;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final ProgressBar watchProgress;

    /**
     * Private; bind is the only caller and passes only views whose lookup did not return null.
     */
    private LastseenBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardImageBackground, @NonNull CardView cardImageOverlay,
            @NonNull ImageView episodeThumbnail, @NonNull TextView episodeTitle,
            @NonNull ImageView imageViewOverlay, @NonNull TextView textViewDuration,
            @NonNull TextView textViewTitle, @NonNull ProgressBar watchProgress) {
        this.rootView = rootView;
        this.cardImageBackground = cardImageBackground;
        this.cardImageOverlay = cardImageOverlay;
        this.episodeThumbnail = episodeThumbnail;
        this.episodeTitle = episodeTitle;
        this.imageViewOverlay = imageViewOverlay;
        this.textViewDuration = textViewDuration;
        this.textViewTitle = textViewTitle;
        this.watchProgress = watchProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LastseenBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LastseenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while passing false for attach lets the inflater pick layout params
        // matching parent's type without adding the view. Adding happens next only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.lastseen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LastseenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in field order and stop at the first null. For example, if both
        // episode_title and watch_progress are absent, the break happens at episode_title and
        // watch_progress is never searched.
        missingId: {
            id = R.id.card_image_background;
            // findChildViewById returns null for an id that no view under rootView carries, which
            // is what drives each break below.
            CardView cardImageBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardImageBackground == null) {
                break missingId;
            }

            id = R.id.card_image_overlay;
            CardView cardImageOverlay = ViewBindings.findChildViewById(rootView, id);
            if (cardImageOverlay == null) {
                break missingId;
            }

            id = R.id.episode_thumbnail;
            ImageView episodeThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (episodeThumbnail == null) {
                break missingId;
            }

            id = R.id.episode_title;
            TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (episodeTitle == null) {
                break missingId;
            }

            id = R.id.imageViewOverlay;
            ImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageViewOverlay == null) {
                break missingId;
            }

            id = R.id.textViewDuration;
            TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
            if (textViewDuration == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.watch_progress;
            ProgressBar watchProgress = ViewBindings.findChildViewById(rootView, id);
            if (watchProgress == null) {
                break missingId;
            }

            // Only reached when all eight lookups succeed. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new LastseenBinding((ConstraintLayout) rootView, cardImageBackground,
                    cardImageOverlay, episodeThumbnail, episodeTitle, imageViewOverlay,
                    textViewDuration, textViewTitle, watchProgress);
        }
        // Only reached after a break. getResourceName turns the saved int back into
        // package:type/entry form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
