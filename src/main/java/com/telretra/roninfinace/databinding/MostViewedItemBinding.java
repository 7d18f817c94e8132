/*
 * Wraps most_viewed_item, a LinearLayout-rooted row with one image and three text views, and
 * exposes them as public final fields. It searches for the same four id names as most_item, but
 * inside a different layout. Inflating always goes through bind, which throws on the first id it
 * cannot find and otherwise returns a binding whose fields are all non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telretra.roninfinace.R;

public final class MostViewedItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mainImage;

    @NonNull
    public final TextView textViewCategory;

    @NonNull
    public final TextView textViewNumber;

    @NonNull
    public final TextView title;

    /**
     * Private; bind calls it only once every lookup has returned a view.
     */
    private MostViewedItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView mainImage,
            @NonNull TextView textViewCategory, @NonNull TextView textViewNumber,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.mainImage = mainImage;
        this.textViewCategory = textViewCategory;
        this.textViewNumber = textViewNumber;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MostViewedItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the root without container-specific
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MostViewedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create matching layout params; the view is
        // attached by hand below when attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.most_viewed_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MostViewedItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in the order main_image, textView_category, textView_number, title. The
        // first null breaks out, so only that id is reported even if later ones are also absent.
        missingId: {
            id = R.id.main_image;
            // findChildViewById searches the views under rootView and returns null, rather than
            // throwing, when the id is not found.
            ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) {
                break missingId;
            }

            id = R.id.textView_category;
            TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
            if (textViewCategory == null) {
                break missingId;
            }

            id = R.id.textView_number;
            TextView textViewNumber = ViewBindings.findChildViewById(rootView, id);
            if (textViewNumber == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Only reached when all four views exist. The cast throws ClassCastException if the
            // root of most_viewed_item is not a LinearLayout.
            return new MostViewedItemBinding((LinearLayout) rootView, mainImage, textViewCategory,
                    textViewNumber, title);
        }
        // Only reached after a break. getResourceName turns the saved int into package:type/entry
        // form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
