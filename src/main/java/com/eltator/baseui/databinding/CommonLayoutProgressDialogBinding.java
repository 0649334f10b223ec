/*
 * Binds the progress dialog layout, a FrameLayout root with the tip text view tv_tip. inflate
 * builds the tree and may add it to a parent; bind wraps it and throws if tv_tip is absent.
 */
package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;

public final class CommonLayoutProgressDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvTip;

    private CommonLayoutProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonLayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonLayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.common_layout_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonLayoutProgressDialogBinding bind(@NonNull View rootView) {
        int id = R.id.tv_tip;
        // findChildViewById searches below the root; a null result falls through to the
        // NullPointerException that names tv_tip.
        TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTip != null) {
            return new CommonLayoutProgressDialogBinding((FrameLayout) rootView, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
