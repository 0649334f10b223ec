/*
 * Handles the setBackButtonDisabled bridge call by parsing the JSON payload and then registering
 * or clearing a back handler for targetUrl on the CommonModule's webViewController.
 */
package com.eltator.framework.web.core.js.apiModule.common

import android.content.Context
import com.obvador.app.platform.bridge.CommonModule
import com.eltator.framework.web.core.js.JsApiModule
import org.json.JSONObject

/**
 * 设置返回按钮禁用
 */
class SetBackButtonDisabled : JsApiModule.JsApiHandler {
    override fun getName(): String = "setBackButtonDisabled"

    override fun handle(
        context: Context,
        data: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        // Null data throws here; the failure is caught by the safeRunOnMain in BaseJsModule and
        // reported through the error callback.
        val dataJson = JSONObject(data!!)
        // Missing keys default to false and an empty targetUrl, so an empty object clears the
        // handler for the empty url.
        val disabled = dataJson.optBoolean("disabled", false)
        val targetUrl = dataJson.optString("targetUrl", "")
        if (disabled) {
            (module as CommonModule).webViewController.registerBackHandler(targetUrl) {
                callback?.onResult(JSONObject().apply {
                    put("result", 1)
                }.toString())
            }
        } else {
            (module as CommonModule).webViewController.registerBackHandler(targetUrl, null)
        }
    }
}
