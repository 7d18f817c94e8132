/*
 * Wraps the login layout, whose only exposed view is its ConstraintLayout root. No child is looked
 * up by id, so bind cannot fail on a missing view.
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

public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private LoginBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params; addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // A null argument becomes an NPE with the message rootView before the cast is reached; the
        // cast itself throws ClassCastException for a root of any other type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LoginBinding((ConstraintLayout) rootView);
    }
}
