package com.obvador.app.platform.bridge

import android.app.Activity
import android.graphics.Color
import android.view.View
import io.flutter.embedding.engine.systemchannels.PlatformChannel

object SystemChromeHelper {
    /** A see-through status bar with dark icons. */
    fun defaultStyle() = PlatformChannel.SystemChromeStyle(Color.TRANSPARENT, PlatformChannel.Brightness.DARK)

    fun applyStyle(activity: Activity, style: PlatformChannel.SystemChromeStyle) {
        val window = activity.window
        style.statusBarColor?.let { window.statusBarColor = it }
        val decor = window.decorView
        decor.systemUiVisibility = when (style.statusBarIconBrightness) {
            PlatformChannel.Brightness.DARK -> decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            PlatformChannel.Brightness.LIGHT -> decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            null -> decor.systemUiVisibility
        }
    }
}
