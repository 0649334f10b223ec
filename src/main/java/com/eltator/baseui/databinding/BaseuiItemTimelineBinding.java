/*
 * Binds the timeline item layout: a ConstraintLayout root with title and content text views, an
 * icon, two plain views line1 and line2, and a Space. bind looks up each child under the root in a
 * fixed order and builds the binding only when all six are found. inflate creates the tree from a
 * LayoutInflater and can attach it to a parent.
 */
package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;

public final class BaseuiItemTimelineBinding implements ViewBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Space space;
    @NonNull
    public final TextView title;

    private BaseuiItemTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content, @NonNull ImageView icon, @NonNull View line1, @NonNull View line2, @NonNull Space space, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.line1 = line1;
        this.line2 = line2;
        this.space = space;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BaseuiItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseuiItemTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; parent.addView follows afterwards and needs parent to
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.baseui_item_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseuiItemTimelineBinding bind(@NonNull View rootView) {
        // Lookup order is content, icon, line1, line2, space, title; id is updated before each
        // lookup, so if content and icon are found but line1 is missing, the exception names line1
        // and later views are never checked.
        int id = R.id.content;
        TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.line1;
                // line1 and line2 stay plain View, so any view type in the layout fits them; the
                // other children are cast to their declared types.
                View line1 = ViewBindings.findChildViewById(rootView, id);
                if (line1 != null) {
                    id = R.id.line2;
                    View line2 = ViewBindings.findChildViewById(rootView, id);
                    if (line2 != null) {
                        id = R.id.space;
                        Space space = (Space) ViewBindings.findChildViewById(rootView, id);
                        if (space != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The root cast requires the layout's root element to be a
                                // ConstraintLayout.
                                return new BaseuiItemTimelineBinding((ConstraintLayout) rootView, content, icon, line1, line2, space, title);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of whichever ID was being looked up when the
        // chain stopped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
