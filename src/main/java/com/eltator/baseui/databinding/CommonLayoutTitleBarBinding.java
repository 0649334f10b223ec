package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;

/**
 * View binding for common_layout_title_bar, a merge layout: back icon, title, right text and the
 * right button container, inflated into the title bar itself.
 */
public final class CommonLayoutTitleBarBinding implements ViewBinding {
    @NonNull
    public final ImageView ivLeft;
    @NonNull
    public final LinearLayout rightBtnContainer;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;

    private CommonLayoutTitleBarBinding(@NonNull View rootView, @NonNull ImageView ivLeft, @NonNull LinearLayout rightBtnContainer, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.rightBtnContainer = rightBtnContainer;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout always attaches its views to the parent.
        inflater.inflate(R.layout.common_layout_title_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonLayoutTitleBarBinding bind(@NonNull View rootView) {
        int id = R.id.iv_left;
        ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivLeft != null) {
            id = R.id.rightBtnContainer;
            LinearLayout rightBtnContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightBtnContainer != null) {
                id = R.id.tv_right;
                TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvRight != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new CommonLayoutTitleBarBinding(rootView, ivLeft, rightBtnContainer, tvRight, tvTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
