package com.obvador.app.platform.bridge

import androidx.annotation.IntRange

data class AppInfo(
    val appId: String,
    val appName: String,
    val appVersion: String,
    @IntRange(
        from = 1L,
        to = 4L
    ) val env: Int,
    val channel: String,
    val deviceId: String,
    val extraInfo: Map<String, String>? = null
) {
    companion object {
        /** Which build of the app this is, as its user agent names it. */
        fun getAppTag(): String = BuildFlags.flavor
    }
}
