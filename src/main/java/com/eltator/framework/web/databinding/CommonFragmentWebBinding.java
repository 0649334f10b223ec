/*
 * Holds typed references to the views of the common_fragment_web layout: the root container, a
 * progress bar, a swipe refresh layout, a state layout, a title bar and a bridge web view. The
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and fails at once, naming the first one that is absent.
 */
package com.eltator.framework.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.baseui.view.StateLayout;
import com.eltator.framework.web.R;
import com.eltator.framework.web.core.ui.BridgeWebView;
import com.eltator.framework.web.core.ui.WebViewTitleBar;

public final class CommonFragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressPb;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final WebViewTitleBar titleBar;

  @NonNull
  public final BridgeWebView webView;

  /**
   * This is the same object as the root; bind takes it from rootView rather than looking it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout webViewContainer;

  private CommonFragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressPb, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StateLayout stateLayout, @NonNull WebViewTitleBar titleBar,
      @NonNull BridgeWebView webView, @NonNull ConstraintLayout webViewContainer) {
    this.rootView = rootView;
    this.progressPb = progressPb;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from parent
    // without attaching the view; attaching is done below only when asked. parent must be non-null
    // whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.common_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if progress_pb is found but refresh_layout is not, id still holds
    // R.id.refresh_layout when the break happens, so the exception message names that view.
    missingId: {
      id = R.id.progress_pb;
      ProgressBar progressPb = ViewBindings.findChildViewById(rootView, id);
      if (progressPb == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      WebViewTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      ConstraintLayout webViewContainer = (ConstraintLayout) rootView;

      return new CommonFragmentWebBinding((ConstraintLayout) rootView, progressPb, refreshLayout,
          stateLayout, titleBar, webView, webViewContainer);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
