/*
 * Wraps the mostview layout and exposes only its ConstraintLayout root. bind looks up no child
 * ids, so the only ways it can fail are a null argument or a root of the wrong type.
 */
package com.telretra.roninfinace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telretra.roninfinace.R;

public final class MostviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private MostviewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MostviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MostviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent lends its layout params type while attach stays false; addView below requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mostview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MostviewBinding bind(@NonNull View rootView) {
        // Checked before the cast so that a null argument fails with an NPE whose message is
        // rootView, instead of failing later on first use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MostviewBinding((ConstraintLayout) rootView);
    }
}
