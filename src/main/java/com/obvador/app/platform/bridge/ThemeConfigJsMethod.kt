/*
 * Answers the getThemeConfig JS call with the WebView theme. It logs the raw params, asks
 * imageBridge for the theme, and replies through one JsApi callback once the fetch completes.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject
import sg.bigo.http.GsonUtil

class ThemeConfigJsMethod : JsApiModule.JsApiHandler {
    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        getLogger("SaasJsMethod").debug("${getName()} handleMethodCall->start map:$params")
        val resultObj = JSONObject()

        // params are not passed on; the request always carries null.
        BridgeRegistry.imageBridge.fetchWebViewTheme(
            WebViewRequest(null),
            object : ResponseCallback<WebViewTheme> {
                // msg and code are dropped, so the caller learns only that it failed.
                override fun error(msg: String?, code: Int) {
                    errorCallback(callback)
                }

                override fun success(res: WebViewTheme) {
                    // The theme goes in as a Gson JSON string under config, not as a nested
                    // object.
                    resultObj.put("config", GsonUtil.toJson(res))
                    successCallback(callback, resultObj)
                }
            }
        )
    }

    override fun getName() = "getThemeConfig"
}
