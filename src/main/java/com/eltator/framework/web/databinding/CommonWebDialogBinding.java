/*
 * Binds the common_web_dialog layout, whose RelativeLayout root must contain one RelativeLayout
 * child with the id webview_fragment.
 */
package com.eltator.framework.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.framework.web.R;

public final class CommonWebDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout webviewFragment;

  private CommonWebDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout webviewFragment) {
    this.rootView = rootView;
    this.webviewFragment = webviewFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonWebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the explicit addView below controls attachment; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.common_web_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebDialogBinding bind(@NonNull View rootView) {
    int id = R.id.webview_fragment;
    RelativeLayout webviewFragment = ViewBindings.findChildViewById(rootView, id);
    // A missing child throws NullPointerException carrying the id's resource name, so a mismatch
    // between layout and binding shows up at bind time rather than at first use.
    if (webviewFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the passed view to be a RelativeLayout.
    return new CommonWebDialogBinding((RelativeLayout) rootView, webviewFragment);
  }
}
