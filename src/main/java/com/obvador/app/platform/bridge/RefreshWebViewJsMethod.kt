/*
 * Handles the refreshWebView JavaScript call by reloading the page of its hosting context.
 */
package com.obvador.app.platform.bridge

import android.content.Context

import com.eltator.framework.web.core.js.JsApiModule

import org.json.JSONObject

class RefreshWebViewJsMethod: JsApiModule.JsApiHandler {
    override fun getName(): String = "refreshWebView"

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        jsApiModule: JsApiModule
    ) {
        // Contexts that are not a WebViewHost are ignored, and callback is never invoked.
        if (context !is WebViewHost) return
        DebugLogger.tag("SaasJsMethod").log("${getName()} handleMethodCall->start map:${params}")
        // Params that are not valid JSON throw here, which stops the reload below.
        JSONObject(params)
        context.reloadPage()
    }
}
