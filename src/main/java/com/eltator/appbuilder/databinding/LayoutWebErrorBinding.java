/*
 * Wraps the layout_web_error layout, a FrameLayout root with a TextView, tvRetry, in an immutable
 * holder. The inflate overloads inflate the layout and call bind. bind takes the container from
 * the root and finds the TextView by ID.
 */
package com.eltator.appbuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.appbuilder.R;

public final class LayoutWebErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the FrameLayout getRoot returns, filled from the root rather than from a
   * lookup.
   */
  @NonNull
  public final FrameLayout rlErrorContainer;

  @NonNull
  public final TextView tvRetry;

  private LayoutWebErrorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlErrorContainer, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.rlErrorContainer = rlErrorContainer;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_web_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup, so a root that is not a FrameLayout throws ClassCastException even
      // when tv_retry exists.
      FrameLayout rlErrorContainer = (FrameLayout) rootView;

      // tv_retry is the only ID searched, so the error thrown below always names it.
      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new LayoutWebErrorBinding((FrameLayout) rootView, rlErrorContainer, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
