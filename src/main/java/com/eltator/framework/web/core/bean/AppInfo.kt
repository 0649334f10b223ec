/*
 * Holds the app name and language, which callers must supply, plus version, bridge version and
 * theme, which have defaults.
 */
package com.eltator.framework.web.core.bean

import androidx.annotation.Keep
import com.eltator.framework.common.utils.ApkUtils

@Keep
data class AppInfo(
    val appName: String,
    val language: String,
    val appVersion: String = ApkUtils.versionName,
    val JSBridgeVersion: String = "1.0.0",
    val theme: String = "light"
)
