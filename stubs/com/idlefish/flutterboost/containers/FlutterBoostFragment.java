// Stand-in for flutter_boost's FlutterBoostFragment (flutter_boost is not served): a Flutter page
// on the shared engine. There is no drawing: the page shows a plain view naming its route.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.idlefish.flutterboost.FlutterBoost;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain Fragment that shows its url as text, where flutter_boost's FlutterFragment subclass
 * draws the Dart page; finishContainer has an empty body where flutter_boost finishes the host
 * activity, and onBackPressed calls finishContainer(null) at once instead of passing the press to
 * Dart.
 */
public class FlutterBoostFragment extends Fragment {
    static final String ARG_URL = "url";

    public FlutterEngine getFlutterEngine() {
        return FlutterBoost.instance().getEngine();
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    /** Dart asks to close this page's container; the host decides what that means. */
    public void finishContainer(Map<String, ?> result) {
    }

    /** Dart pops the page; with no Dart route left to pop, the container is asked to close. */
    public void onBackPressed() {
        finishContainer(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getUrl());
        return view;
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode mode) {
            args.putString("transparency_mode", mode.name());
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, ?> params) {
            args.putSerializable("url_param", new HashMap<>(params));
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create fragment " + fragmentClass, e);
            }
        }
    }
}
