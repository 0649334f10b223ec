/*
 * Handles the setGA4UserProperty JavaScript call. It reads name and value from a JSON string and
 * sets them as a Firebase Analytics user property, then reports success.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

class GA4UserPropertyMethod : JsApiModule.JsApiHandler {

    override fun handle(context: Context, map: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {
        DebugLogger.withTag("SaasJsMethod").info("${getName()} handleMethodCall->start map:$map")
        // A null map skips setting the property, but the success callback still fires.
        map?.also { s ->
            JSONObject(s).run {
                // optString yields an empty string for a missing key.
                FirebaseAnalytics.getInstance(context).setUserProperty(optString("name"), optString("value"))
            }
        }
        successCallback(callback)
    }

    override fun getName(): String {
        return "setGA4UserProperty"
    }
}
