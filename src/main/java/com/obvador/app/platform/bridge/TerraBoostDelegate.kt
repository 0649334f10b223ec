package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import android.content.Intent
import sg.bigo.mobile.android.flutter.terra.container.TerraAppCompatActivity

/**
 * Opens the pages that Dart pushes: a native route through the Navigator, a Flutter route in a
 * container of its own.
 */
class TerraBoostDelegate : FlutterBoostDelegate {
    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        Navigator.instance.open(Utils.getContext(), options.pageName() ?: return, HashMap(options.arguments()))
    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        TerraAppCompatActivity.createIntent(options.pageName(), options.arguments(), options.uniqueId())
            ?.let { Utils.getContext().startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
