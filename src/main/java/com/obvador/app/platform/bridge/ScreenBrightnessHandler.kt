/*
 * Answers the getScreenBrightnes JS call with the system brightness as a fraction of the device
 * scale, under the key level.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.provider.Settings
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

/**
 * 屏幕亮度获取处理器
 */
class ScreenBrightnessHandler : JsApiModule.JsApiHandler {

    override fun getName(): String = "getScreenBrightnes"

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        // Falls back to 125 when the setting is missing. For example, 125 over a scale of 250
        // sends level 0.5.
        val brightness = Settings.System.getInt(
            context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            125
        ).toDouble()

        val maxBrightness = DeviceSettings.getBrightnessScale().toDouble()
        val progress = brightness / maxBrightness

        val json = JSONObject()
        json.put("level", progress)

        callback.successCallback(json)
    }
}
