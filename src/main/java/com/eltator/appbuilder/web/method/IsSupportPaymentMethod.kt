/*
 * Answers a web-page query on whether a channel and payment method pair is supported. It checks
 * both values against the lists in SlPaymentsModule's companion and replies with an isSupport
 * flag. Parse failures go to the error callback, and also to reportError when the calling module
 * is SlPaymentsModule.
 */
package com.eltator.appbuilder.web.method

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class IsSupportPaymentMethod : JsApiModule.JsApiHandler {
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

        var customJson: JSONObject? = null
        try {
            var jsonReq = JSONObject(params)

            val channelId = jsonReq.optString("channelId")
            val paymentMethod = jsonReq.optString("paymentMethod")

            customJson = jsonReq.optJSONObject("custom")

            val result = JSONObject()
            // True only when channelId is exactly "SLPayments" and paymentMethod is exactly
            // "GooglePay"; a missing key reads as an empty string, so it gives false instead of
            // throwing.
            val isSupport = SlPaymentsModule.slPaymentsChannelIds.contains(channelId) && SlPaymentsModule.googlePayChannelIds.contains(paymentMethod)
            result.put("isSupport", isSupport)
            successCallback(callback, result)
        } catch (e: Exception) {
            errorCallback(callback, e.message ?: "")
            if (module is SlPaymentsModule) {
                module.reportError(getName(), e, customJson)
            }
        }
    }

    override fun getName(): String {
        return "isSupportPaymentMethod"
    }
}
