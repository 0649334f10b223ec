/*
 * Wraps the activity_route_test layout, a LinearLayout root with four TextViews, in an immutable
 * holder of typed references. Inflation goes through inflate to bind, which returns a fully set
 * holder or throws when any child is absent.
 */
package com.eltator.appbuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltator.appbuilder.R;

public final class ActivityRouteTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView home;

  @NonNull
  public final TextView root;

  @NonNull
  public final TextView test;

  @NonNull
  public final TextView test1;

  private ActivityRouteTestBinding(@NonNull LinearLayout rootView, @NonNull TextView home,
      @NonNull TextView root, @NonNull TextView test, @NonNull TextView test1) {
    this.rootView = rootView;
    this.home = home;
    this.root = root;
    this.test = test;
    this.test1 = test1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters. addView below attaches
    // the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_route_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteTestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order home, root, test, test1, and id is updated before each one, so a
    // break leaves id on the first absent view. If test1 alone is missing, the error names test1.
    missingId: {
      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.root;
      TextView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test1;
      TextView test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type throws ClassCastException.
      return new ActivityRouteTestBinding((LinearLayout) rootView, home, root, test, test1);
    }
    // getResourceName makes the message show a readable resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
