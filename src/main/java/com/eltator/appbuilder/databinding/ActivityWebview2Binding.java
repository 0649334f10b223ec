/*
 * Wraps the activity_webview2 layout, a RelativeLayout root, in an immutable holder of nine typed
 * views, among them containers, image views, a BridgeWebView and a plain View. The inflate
 * overloads inflate the layout and call bind. bind finds eight children by ID and takes the ninth,
 * flutter, as the root itself. The result either has every field set, or bind throws naming the
 * first view it could not find.
 */
package com.eltator.appbuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.appbuilder.R;
import com.eltator.framework.web.core.ui.BridgeWebView;

public final class ActivityWebview2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView and getRoot, since bind fills it from the root
   * rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout flutter;

  @NonNull
  public final FrameLayout flutterDialogContainer;

  @NonNull
  public final ImageView ivSpinner;

  @NonNull
  public final ImageView ivTitleLoading;

  @NonNull
  public final LinearLayout layoutWebTitleLoading;

  @NonNull
  public final BridgeWebView skeletonLoading;

  @NonNull
  public final FrameLayout spinnerLoading;

  /**
   * Typed only as View, so any view class under this ID in the layout is accepted.
   */
  @NonNull
  public final View statusBarStubView;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityWebview2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flutter,
      @NonNull FrameLayout flutterDialogContainer, @NonNull ImageView ivSpinner,
      @NonNull ImageView ivTitleLoading, @NonNull LinearLayout layoutWebTitleLoading,
      @NonNull BridgeWebView skeletonLoading, @NonNull FrameLayout spinnerLoading,
      @NonNull View statusBarStubView, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.flutter = flutter;
    this.flutterDialogContainer = flutterDialogContainer;
    this.ivSpinner = ivSpinner;
    this.ivTitleLoading = ivTitleLoading;
    this.layoutWebTitleLoading = layoutWebTitleLoading;
    this.skeletonLoading = skeletonLoading;
    this.spinnerLoading = spinnerLoading;
    this.statusBarStubView = statusBarStubView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. addView attaches the
    // view, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebview2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if every child is present.
      RelativeLayout flutter = (RelativeLayout) rootView;

      // From here on, id is set before each search, so a break leaves it on the first absent
      // child. If only web_container is missing, all seven earlier lookups pass and the error
      // names web_container.
      id = R.id.flutter_dialog_container;
      FrameLayout flutterDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (flutterDialogContainer == null) {
        break missingId;
      }

      id = R.id.iv_spinner;
      ImageView ivSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinner == null) {
        break missingId;
      }

      id = R.id.iv_title_loading;
      ImageView ivTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLoading == null) {
        break missingId;
      }

      id = R.id.layout_web_title_loading;
      LinearLayout layoutWebTitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebTitleLoading == null) {
        break missingId;
      }

      id = R.id.skeleton_loading;
      // findChildViewById is generic, so the declared type is the cast target. A view with this ID
      // of another class throws ClassCastException rather than the missing-view error.
      BridgeWebView skeletonLoading = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoading == null) {
        break missingId;
      }

      id = R.id.spinner_loading;
      FrameLayout spinnerLoading = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLoading == null) {
        break missingId;
      }

      id = R.id.status_bar_stub_view;
      View statusBarStubView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarStubView == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityWebview2Binding((RelativeLayout) rootView, flutter,
          flutterDialogContainer, ivSpinner, ivTitleLoading, layoutWebTitleLoading, skeletonLoading,
          spinnerLoading, statusBarStubView, webContainer);
    }
    // Reached only by a break; getResourceName gives the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
