/*
 * Passed to DeviceTrackingSdk.init. @Keep protects it from shrinking and renaming.
 */
package com.eltator.tracksdk

import androidx.annotation.Keep

@Keep
data class AppInfo(
    val platform: String,
    val appCode: String,
    val env: Int
)
