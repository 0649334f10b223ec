/*
 * Pages call this by the name getSizeChart. The two params are read from JSON and passed to the
 * image bridge, whose reply or error goes back to the page's callback.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

/** A page asks for a product's size chart (productId, attrName), which Dart holds. */
class SizeChartJsMethod : JsApiModule.JsApiHandler {
    override fun getName(): String = "getSizeChart"

    override fun handle(context: Context, params: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {
        // Null params are read as an empty object. Text that is not JSON throws here, before any
        // callback runs.
        val json = JSONObject(params ?: "{}")
        // A missing key is read as an empty string.
        val request = SizeChartRequest(json.optString("productId"), json.optString("attrName"))
        BridgeRegistry.imageBridge.fetchSizeChartInfo(request, object : ResponseCallback<SizeChartResponse> {
            override fun success(res: SizeChartResponse) {
                successCallback(callback, JSONObject().put("sizeChart", res.sizeChart))
            }

            override fun error(msg: String?, code: Int) {
                errorCallback(callback, msg ?: "")
            }
        })
    }
}
