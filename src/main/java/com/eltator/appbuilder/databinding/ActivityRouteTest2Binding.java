/*
 * Wraps the activity_route_test2 layout, a LinearLayout root with five TextViews, in an immutable
 * holder of typed references. The inflate overloads inflate the layout and hand it to bind. bind
 * returns a holder with every field set, or throws naming the first view it could not find.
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

public final class ActivityRouteTest2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView flutter;

  @NonNull
  public final TextView flutterPush;

  @NonNull
  public final TextView home;

  @NonNull
  public final TextView root;

  /**
   * Not a separate child: this is the root LinearLayout itself, identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView test;

  private ActivityRouteTest2Binding(@NonNull LinearLayout rootView_, @NonNull TextView flutter,
      @NonNull TextView flutterPush, @NonNull TextView home, @NonNull TextView root,
      @NonNull LinearLayout rootView, @NonNull TextView test) {
    this.rootView_ = rootView_;
    this.flutter = flutter;
    this.flutterPush = flutterPush;
    this.home = home;
    this.root = root;
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRouteTest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteTest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout parameters. addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_route_test2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteTest2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; for
    // example, it holds R.id.test when only that child is absent.
    missingId: {
      id = R.id.flutter;
      TextView flutter = ViewBindings.findChildViewById(rootView, id);
      if (flutter == null) {
        break missingId;
      }

      id = R.id.flutter_push;
      TextView flutterPush = ViewBindings.findChildViewById(rootView, id);
      if (flutterPush == null) {
        break missingId;
      }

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

      // No lookup here: the root itself serves as rootView, cast unchecked, so a root that is not
      // a LinearLayout throws ClassCastException before test is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new ActivityRouteTest2Binding((LinearLayout) rootView, flutter, flutterPush, home,
          root, rootLayout, test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
