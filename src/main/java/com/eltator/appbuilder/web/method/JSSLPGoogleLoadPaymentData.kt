/*
 * Passes a web page's Google Pay paymentDataRequest to GooglePayManager.loadPaymentData, after
 * checking the channel and casting the context to an Activity. Both the asynchronous failure and
 * the synchronous catch go through sendError. It replies with an error object and forwards the
 * exception to SlPaymentsModule.reportError when that is the calling module.
 */
package com.eltator.appbuilder.web.method

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.GooglePayManager as GooglePayClient
import com.obvador.app.platform.bridge.toJson
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class JSSLPGoogleLoadPaymentData : JsApiModule.JsApiHandler {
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
            // Any channel other than "SLPayments", including a missing one, throws so that the
            // catch below replies and reports it.
            if (!SlPaymentsModule.slPaymentsChannelIds.contains(channelId)) {
                throw Exception("unsupported channelId: $channelId")
            }

            val reqJson = jsonReq.optJSONObject("paymentDataRequest")
            // This is read after the channel check, so an unsupported channel is reported with
            // custom still null.
            custom = jsonReq.optJSONObject("custom")

            GooglePayClient.loadPaymentData(reqJson.toString(), (context as Activity), { paymentData, status ->
                if (paymentData != null) {
                    val result = JSONObject()
                    result.put("paymentData", JSONObject(paymentData.toJson()))
                    successCallback(callback, result)
                }
                else {
                    // A null paymentData counts as failure; wrapping the status in an ApiException
                    // lets reportError log its status code and message.
                    sendError(
                        callback,
                        ApiException(status!!),
                        module,
                        custom,
                        status.statusMessage != "RESULT_CANCELED"
                    )
                }

                Unit
            })
        } catch (e: Exception) {
            sendError(callback, e, module, custom, true)
        }
    }

    override fun getName(): String {
        return "loadGooglePaymentData"
    }

    private fun sendError(callback: JsApiModule.JsApiCallback?, e: Exception, module: JsApiModule, custom: JSONObject?, report: Boolean) {
        DebugLogger.logException(e, "${getName()} exception")
        val result = JSONObject()
        // Errors reach the page through the success callback, so the page tells failure apart by
        // the presence of the error key.
        result.put("error", e.toJson())
        successCallback(callback, result)
        if (module is SlPaymentsModule) {
            module.reportError(getName(), e, custom)
        }
    }
}
