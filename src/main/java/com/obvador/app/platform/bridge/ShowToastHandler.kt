/*
 * Handles the showToast JavaScript bridge call. It parses the JSON argument and shows its text as
 * a toast, centered when "center" is true, then reports success through the callback. A missing
 * text shows an empty string.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.widget.Toast
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.JsApiModule.JsApiCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class ShowToastHandler:JsApiModule.JsApiHandler {
    override fun handle(
        context: Context,
        json: String?,
        callback: JsApiCallback?,
        module: JsApiModule
    ) {
        // json must be non-null valid JSON, or this line throws before any toast is shown.
        val jsonObject = JSONObject(json!!)
        // duration 1 gives a long toast, and any other value, including a missing one (read as 0),
        // gives a short toast.
        val duration = when(jsonObject.optInt("duration")){
            1 -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        val isCenteredToast = jsonObject.optBoolean("center")
        if (isCenteredToast) SingleToastUtil.showCenteredToast(jsonObject.optString("text"), duration)
        else SingleToastUtil.showToast(jsonObject.optString("text"), duration)
        callback.successCallback()
    }

    override fun getName(): String {
        return "showToast"
    }
}
