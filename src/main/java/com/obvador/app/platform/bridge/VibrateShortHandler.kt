/*
 * Handles the vibrateShort JS call: it picks an amplitude from the type parameter, vibrates with a
 * fixed duration of 50, then reports success.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

/**
 * 短振动处理器
 */
class VibrateShortHandler : JsApiModule.JsApiHandler {

    override fun getName(): String = "vibrateShort"

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        // params must be JSON text. heavy gives 255, light gives 64, and anything else, including
        // a missing type, gives 128.
        val json = JSONObject(params)
        val type = json.optString("type")

        val amplitude = when (type) {
            "heavy" -> 255
            "light" -> 64
            else -> 128 // default
        }

        VibrationUtils.vibrate(context, 50, amplitude)
        callback.successCallback()
    }
}
