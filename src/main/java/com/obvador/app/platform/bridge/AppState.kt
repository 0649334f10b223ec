/*
 * Process-wide mutable holder for the app context, build values and session values, where the
 * language tag is recomputed from SessionManager on each read.
 */
package com.obvador.app.platform.bridge

import android.annotation.SuppressLint
import android.content.Context
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object AppState {
    lateinit var sApplicationContext: Context
    var channel: String? = null
    var versionName: String? = null
    var buildTag: String = ""
    val languageTag: String
        get() = resolveLanguageTag()
    var loggingEnabled = false

    var sessionId = ""
    var startTime = -1L
    var userAgent: String = ""
    var debugMode = false
    var testEnv = false

    var debuggable: Boolean = false

    fun resolveLanguageTag(): String {
        val sessionInfo = SessionManager.info()
        val language = sessionInfo.language().lowercase(Locale.ROOT)
        val script = sessionInfo.script().lowercase(Locale.ROOT)

        // Only Chinese is told apart: script hans gives zh-cn and any other script gives zh-hant,
        // while every other language maps to en.
        return if (language == "zh") {
            if (script == "hans") "zh-cn" else "zh-hant"
        } else {
            "en"
        }
    }
}
