/*
 * Asks GooglePayManager.isReadyToPay whether Google Pay can be used, passing the paymentInfoConfig
 * JSON and a test-environment flag, and returns isReady through the callback. Failures from the
 * client or from parsing go through sendError. It always replies through the success callback with
 * isReady false and an error object, and reports to SlPaymentsModule when that is the calling
 * module.
 */
package com.eltator.appbuilder.web.method

import android.app.Activity
import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.GooglePayManager as GooglePayClient
import com.obvador.app.platform.bridge.toJson
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class JSSLPGoogleReadyToPay : JsApiModule.JsApiHandler {
    override fun priority(): Int {
        return super.priority()
    }

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        DebugLogger.forTag("SaasJsMethod").log("${getName()} handleMethodCall->start map:$params")

        var custom: JSONObject? = null
        try {
            var jsonReq = JSONObject(params)

            val channelId = jsonReq.optString("channelId")
            // An unsupported channel is not treated as an error here: the page gets isReady false
            // with no error key, and nothing is reported.
            if (!SlPaymentsModule.slPaymentsChannelIds.contains(channelId)) {
                val result = JSONObject()
                result.put("isReady", false)
                successCallback(callback, result)
                return
            }

            val environment = jsonReq.optString("environment")
            // Only the exact string "TEST" selects the test environment; "test" or a missing key
            // gives false.
            val isTest = if (environment == "TEST") {
                true
            } else {
                false
            }
            val reqJson = jsonReq.optJSONObject("paymentInfoConfig")
            custom = jsonReq.optJSONObject("custom")

            GooglePayClient.isReadyToPay((context as Activity), isTest, reqJson.toString()) { isReady, exception ->
                val result = JSONObject()
                result.put("isReady", isReady)
                if (exception == null) {
                    successCallback(callback, result)
                }
                else {
                    // The isReady already put in result is dropped, because sendError builds its
                    // own reply with isReady false.
                    sendError(callback, exception, module, custom)
                }
            }

        } catch (e: Exception) {
            sendError(callback, e, module, custom)
        }
    }

    override fun getName(): String {
        return "isGooglePayReady"
    }

    private fun sendError(callback: JsApiModule.JsApiCallback?, e: Exception, module: JsApiModule, custom: JSONObject?) {
        DebugLogger.logException(e, "${getName()} exception")
        val result = JSONObject()
        result.put("isReady", false)
        result.put("error", e.toJson())
        successCallback(callback, result)
        if (module is SlPaymentsModule) {
            module.reportError(getName(), e, custom)
        }
    }
}
