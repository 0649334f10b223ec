/*
 * Binds the views of the webview_title_bar layout: a back image, left and right button containers
 * and a title text. Unlike the other bindings, inflating adds the layout's views straight into a
 * parent that the caller supplies, and the binding is then built over that parent. As a result,
 * getRoot returns the parent.
 */
package com.eltator.framework.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.framework.web.R;

public final class WebviewTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout leftBtnContainer;

  @NonNull
  public final LinearLayout rightBtnContainer;

  @NonNull
  public final TextView tvTitle;

  private WebviewTitleBarBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout leftBtnContainer, @NonNull LinearLayout rightBtnContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.leftBtnContainer = leftBtnContainer;
    this.rightBtnContainer = rightBtnContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the annotation alone does not stop a null; without a parent
    // there is nothing to attach the views to or to bind over.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the four children are
    // looked up under parent below.
    inflater.inflate(R.layout.webview_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WebviewTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in this order, and the first missing view leaves id set to its own id. For
    // example, when iv_back exists but leftBtnContainer does not, the message names
    // leftBtnContainer.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.leftBtnContainer;
      LinearLayout leftBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftBtnContainer == null) {
        break missingId;
      }

      id = R.id.rightBtnContainer;
      LinearLayout rightBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so any container type can serve as the root here.
      return new WebviewTitleBarBinding(rootView, ivBack, leftBtnContainer, rightBtnContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
