package com.eltator.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.R;
import com.eltator.baseui.view.StateLayout;

/**
 * View binding for fragment_base_list_status: the state layout around the pull-to-refresh list.
 */
public final class FragmentBaseListStatusBinding implements ViewBinding {
    @NonNull
    public final RecyclerView listRecyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final StateLayout stateLayout;

    private FragmentBaseListStatusBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listRecyclerView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull StateLayout stateLayout) {
        this.rootView = rootView;
        this.listRecyclerView = listRecyclerView;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBaseListStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseListStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_list_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseListStatusBinding bind(@NonNull View rootView) {
        int id = R.id.listRecyclerView;
        RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (listRecyclerView != null) {
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                id = R.id.stateLayout;
                StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
                if (stateLayout != null) {
                    return new FragmentBaseListStatusBinding((FrameLayout) rootView, listRecyclerView, refreshLayout, stateLayout);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
