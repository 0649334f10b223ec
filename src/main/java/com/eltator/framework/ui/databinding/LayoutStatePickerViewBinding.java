/*
 * Finds the cancel and confirm text views and the divider by id under one root view and holds them
 * as final fields. inflate adds the layout's views straight into the given parent and then binds
 * against that parent. bind either finds all three views or throws a NullPointerException that
 * names the first id it could not find.
 */
package com.eltator.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.framework.ui.R;

/**
 * View binding for layout_state_picker_view, a merge layout: the cancel and confirm buttons and
 * the divider under them, inflated into the state picker itself.
 */
public final class LayoutStatePickerViewBinding implements ViewBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final View divider;
    /**
     * The view the three were found under; after inflate it is the parent that was passed in, not
     * a view from the layout.
     */
    @NonNull
    private final View rootView;

    private LayoutStatePickerViewBinding(@NonNull View rootView, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull View divider) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutStatePickerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout always attaches its views to the parent.
        inflater.inflate(R.layout.layout_state_picker_view, parent);
        // A merge layout has no root of its own, so the parent is bound and getRoot later returns
        // it.
        return bind(parent);
    }

    @NonNull
    public static LayoutStatePickerViewBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so when a lookup fails it is the missing view's
        // id that reaches the error message.
        int id = R.id.cancel;
        TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancel != null) {
            id = R.id.confirm;
            TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirm != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new LayoutStatePickerViewBinding(rootView, cancel, confirm, divider);
                }
            }
        }
        // getResourceName gives the full name in the form package:id/entry, so a missing confirm
        // reads as "Missing required view with ID: <package>:id/confirm".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
