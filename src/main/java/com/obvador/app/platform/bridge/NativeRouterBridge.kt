/*
 * Handles route requests by asking the top native activity to pop a Flutter dialog and reporting
 * whether it did.
 */
package com.obvador.app.platform.bridge

import com.eltator.baseui.util.AppLifecycle
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity

class NativeRouterBridge : RouterBridge() {
    override fun route(request: RouteRequest, callback: ResponseCallback<RouteResponse>) {
        DebugLogger.forTag("RouterBridgeImpl").d("call nativePopDialog")
        val topActivity = AppLifecycle.getTopActivity()
        // Without a top activity the callback is not called; any other activity type reports
        // false.
        topActivity?.let {
            if (topActivity is NativeBaseActivity)
                if (topActivity.popFlutterDialog(request.url ?: "", request.params)) {
                    callback.success(RouteResponse(true))
                    return
                }
            callback.success(RouteResponse(false))
        }
    }

    companion object
}
