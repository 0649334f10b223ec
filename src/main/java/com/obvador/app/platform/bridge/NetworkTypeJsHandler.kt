/*
 * JavaScript API handler named getNetworkType; it ignores its params and replies with a JSON
 * object whose networkType field holds either none or a network name.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.common.utils.NetworkUtils
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class NetworkTypeJsHandler : JsApiModule.JsApiHandler {
    override fun getName(): String {
        return "getNetworkType"
    }

    override fun handle(
        context: Context,
        params: String?,
        cb: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        val networkType = NetworkUtils.getNetworkType()
        val jsonObject = JSONObject()
        jsonObject.put(
            "networkType",
            if (networkType == NetworkUtils.NetworkType.NETWORK_NO) "none" else NetworkUtils.getNetworkType().netName.lowercase(),
        )
        successCallback(cb, jsonObject)
    }
}
