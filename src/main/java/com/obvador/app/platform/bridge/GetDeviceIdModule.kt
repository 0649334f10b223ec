/*
 * JS bridge handler registered under the name getDeviceId. It ignores the method argument and
 * always answers through the success callback with a JSON object whose deviceId field holds
 * DeviceInfo's identifier.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class GetDeviceIdModule : JsApiModule.JsApiHandler {
    override fun getName(): String {
        return "getDeviceId"
    }

    override fun handle(
        context: Context,
        method: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        val json = JSONObject()
            .put("deviceId", DeviceInfo.getDeviceId())
        successCallback(callback, json)
    }
}
