/*
 * Binds the fragment container layout, whose root is a ConstraintLayout, to its one required child
 * flContent, a FrameLayout. Both inflate overloads inflate without attaching, add the root to
 * parent only when attachToParent is true, and then hand the result to bind.
 */
package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityFragmentContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while parent still supplies layout
        // parameters; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
        int id = R.id.flContent;
        FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        // If flContent is absent, the code throws a NullPointerException naming the resource; a
        // root that is not a ConstraintLayout fails the cast.
        if (flContent != null) {
            return new ActivityFragmentContainerBinding((ConstraintLayout) rootView, flContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
