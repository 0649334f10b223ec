/*
 * Handles the web page's "hideSkeleton" call: only when the context is a WebViewHost, it logs the
 * params, parses them as JSON and hides the host's skeleton loading view.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import org.json.JSONObject

internal class HideSkeletonJsMethod : JsApiModule.JsApiHandler {
    override fun getName(): String {
        return "hideSkeleton"
    }

    override fun priority(): Int {
        return super.priority()
    }

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        if (context is WebViewHost) {
            val tag = "SaasJsMethod"
            DebugLogger.create(tag).log("${getName()} handleMethodCall->start map:$params")
            // The parsed object is discarded; a malformed string throws here, before the skeleton
            // is hidden.
            JSONObject(params)
            context.hideSkeletonLoading()
        }
    }
}
