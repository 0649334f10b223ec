/*
 * Wraps the layout_splash layout, a FrameLayout root holding a SimpleDraweeView, in an immutable
 * holder. The inflate overloads inflate the layout and call bind. bind finds the logo by ID and
 * takes the container from the root itself.
 */
package com.eltator.appbuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.appbuilder.R;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivLogo;

  /**
   * The same FrameLayout that getRoot returns, not a separate child.
   */
  @NonNull
  public final FrameLayout rlSplashContainer;

  private LayoutSplashBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivLogo,
      @NonNull FrameLayout rlSplashContainer) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rlSplashContainer = rlSplashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    int id;
    // iv_logo is the only view that can be missing, so a thrown error always names it.
    missingId: {
      id = R.id.iv_logo;
      SimpleDraweeView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a FrameLayout throws ClassCastException.
      FrameLayout rlSplashContainer = (FrameLayout) rootView;

      return new LayoutSplashBinding((FrameLayout) rootView, ivLogo, rlSplashContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
