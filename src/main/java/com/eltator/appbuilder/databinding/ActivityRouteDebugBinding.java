/*
 * Wraps the activity_route_debug layout, a LinearLayout root with six TextViews, in an immutable
 * holder of typed references. Both inflate overloads inflate the layout and end in bind, and bind
 * can also be handed a tree that is already inflated. bind either returns a holder with every
 * field set or throws.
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

public final class ActivityRouteDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialog;

  @NonNull
  public final TextView flutter;

  @NonNull
  public final TextView flutterDialog;

  @NonNull
  public final TextView home;

  @NonNull
  public final TextView root;

  @NonNull
  public final TextView test;

  private ActivityRouteDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView dialog,
      @NonNull TextView flutter, @NonNull TextView flutterDialog, @NonNull TextView home,
      @NonNull TextView root, @NonNull TextView test) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.flutter = flutter;
    this.flutterDialog = flutterDialog;
    this.home = home;
    this.root = root;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout parameters.
    // Attaching is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_route_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this labeled block
    // leaves id naming the first missing view. If dialog and flutter exist but flutter_dialog does
    // not, id holds R.id.flutter_dialog at the throw.
    missingId: {
      id = R.id.dialog;
      TextView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.flutter;
      TextView flutter = ViewBindings.findChildViewById(rootView, id);
      if (flutter == null) {
        break missingId;
      }

      id = R.id.flutter_dialog;
      TextView flutterDialog = ViewBindings.findChildViewById(rootView, id);
      if (flutterDialog == null) {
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

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivityRouteDebugBinding((LinearLayout) rootView, dialog, flutter, flutterDialog,
          home, root, test);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
