package com.obvador.app.platform.bridge

import android.graphics.Color
import io.flutter.embedding.engine.systemchannels.PlatformChannel

/** The status bar of a themed page: light icons (over a dark bar) or dark icons. */
object ThemeStyle {
    val light = PlatformChannel.SystemChromeStyle(Color.TRANSPARENT, PlatformChannel.Brightness.LIGHT)

    val dark = PlatformChannel.SystemChromeStyle(Color.TRANSPARENT, PlatformChannel.Brightness.DARK)
}
