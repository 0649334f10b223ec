/*
 * Names the JS module "payments" and gives the handlers their shared channel lists. It also
 * provides an error report that formats the exception and passes the line to logListener; when no
 * listener is set, the report is dropped.
 */
package com.eltator.appbuilder.web.method

import com.google.android.gms.common.api.ApiException
import com.eltator.framework.web.core.js.apiModule.BaseJsModule
import org.json.JSONObject

class SlPaymentsModule : BaseJsModule() {
    override val moduleName: String get() {
        return "payments"
    }

    var logListener: ((String) -> Unit)? = null

    fun reportError(method: String, e: Exception, custom: JSONObject?) {
        var errorMsg = e.message
        if (e is ApiException) {
            // For example, status code 7 gives "[code=7]", then the status message, a newline and
            // the stack trace.
            errorMsg = "[code=${e.statusCode}]${e.status.statusMessage}\n ${e.stackTraceToString()}"
        }
        logListener?.invoke("[SLPaymentsException] $method, error: $errorMsg, custom: $custom")
    }

    companion object {
        val googlePayChannelIds = listOf("GooglePay");
        val slPaymentsChannelIds = listOf("SLPayments");
    }
}
