/*
 * JS bridge handler named setNavigationBarLoading that turns the hosting web view's title loading
 * indicator on or off from a show flag.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import org.json.JSONObject

class SetNavigationBarLoadingMethod : JsApiModule.JsApiHandler {
    override fun getName(): String = "setNavigationBarLoading"

    override fun handle(
        context: Context, params: String?,
        callback: JsApiModule.JsApiCallback?, module: JsApiModule
    ) {
        // Calls from a context that is not a WebViewHost are ignored, and the callback is never
        // invoked.
        if (context is WebViewHost) {
            DebugLogger.tag("SaasJsMethod").log("${getName()} handleMethodCall->start map:$params")
            val json = JSONObject(params)
            // optBoolean yields false when show is missing, so an absent flag hides the indicator.
            val show: Boolean = json.optBoolean("show")
            context.showTitleLoading(show)
        }
    }
}
