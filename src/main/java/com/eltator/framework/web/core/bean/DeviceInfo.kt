/*
 * Reports device brand, model and SDK level, each defaulting to Build values read at construction.
 */
package com.eltator.framework.web.core.bean

import android.os.Build
import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val brand: String = Build.BRAND,
    val model: String = Build.MODEL,
    val system: String = "Android ${Build.VERSION.SDK_INT}"
)
