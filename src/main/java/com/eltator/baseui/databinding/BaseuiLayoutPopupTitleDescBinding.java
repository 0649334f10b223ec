/*
 * Binds the popup layout, whose ConstraintLayout root holds a triangle ImageView and a
 * ShapeTextView for the description. The views come either from inflate or from an existing root
 * passed to bind. bind checks iv_triangle and then tv_desc, and throws as soon as one is absent.
 */
package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;
import com.eltator.framework.ui.shapeview.ShapeTextView;

public final class BaseuiLayoutPopupTitleDescBinding implements ViewBinding {
    @NonNull
    public final ImageView ivTriangle;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeTextView tvDesc;

    private BaseuiLayoutPopupTitleDescBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTriangle, @NonNull ShapeTextView tvDesc) {
        this.rootView = rootView;
        this.ivTriangle = ivTriangle;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BaseuiLayoutPopupTitleDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseuiLayoutPopupTitleDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is done by parent.addView only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.baseui_layout_popup_title_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseuiLayoutPopupTitleDescBinding bind(@NonNull View rootView) {
        // id follows the current lookup, so the error names iv_triangle if that is absent,
        // otherwise tv_desc.
        int id = R.id.iv_triangle;
        ImageView ivTriangle = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivTriangle != null) {
            id = R.id.tv_desc;
            ShapeTextView tvDesc = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc != null) {
                // The root cast requires the layout's root element to be a ConstraintLayout.
                return new BaseuiLayoutPopupTitleDescBinding((ConstraintLayout) rootView, ivTriangle, tvDesc);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
