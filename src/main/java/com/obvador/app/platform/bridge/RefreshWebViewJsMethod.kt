package com.obvador.app.platform.bridge

import android.content.Context

import com.eltator.framework.web.core.js.u50368

import org.json.JSONObject

class RefreshWebViewJsMethod: u50368.u50368_2 {
    override fun ԃ68(): String = "refreshWebView"

    override fun ʁ16(
        context: Context,
        params: String?,
        callback: u50368.u28116?,
        jsApiModule: u50368
    ) {
        // Unless the context implements WebViewHost, the call does nothing and reports nothing.
        if (context !is WebViewHost) return
        DebugLogger.tag("SaasJsMethod").log("${ԃ68()} handleMethodCall->start map:${params}")
        // Parsing throws on malformed params, so the refresh only happens after it succeeds.
        JSONObject(params)
        context.refreshWebView()
    }
}
