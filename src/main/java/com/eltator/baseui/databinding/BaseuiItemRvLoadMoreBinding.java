/*
 * Binds the load-more list item, a FrameLayout root holding a CircularLoadingProgressBar and a
 * TextView, to typed fields. inflate builds the view tree and may attach it to a parent, and bind
 * looks up both children by ID. A missing child stops binding with an exception.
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
import com.eltator.baseui.view.CircularLoadingProgressBar;

public final class BaseuiItemRvLoadMoreBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CircularLoadingProgressBar rvLoadMoreIv;
    @NonNull
    public final TextView rvLoadMoreTv;

    private BaseuiItemRvLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull CircularLoadingProgressBar rvLoadMoreIv, @NonNull TextView rvLoadMoreTv) {
        this.rootView = rootView;
        this.rvLoadMoreIv = rvLoadMoreIv;
        this.rvLoadMoreTv = rvLoadMoreTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BaseuiItemRvLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseuiItemRvLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent is added to only when attachToParent is true and must then
        // be non-null.
        View root = inflater.inflate(R.layout.baseui_item_rv_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseuiItemRvLoadMoreBinding bind(@NonNull View rootView) {
        // Children are checked in order, and id always holds the last ID tried, so the exception
        // after the nested checks names the first missing view.
        int id = R.id.rv_load_more_iv;
        CircularLoadingProgressBar rvLoadMoreIv = (CircularLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (rvLoadMoreIv != null) {
            id = R.id.rv_load_more_tv;
            TextView rvLoadMoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rvLoadMoreTv != null) {
                return new BaseuiItemRvLoadMoreBinding((FrameLayout) rootView, rvLoadMoreIv, rvLoadMoreTv);
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
