/*
 * Reports the AD_SERVICES SDK extension version, or 0 on devices below API 30, where SdkExtensions
 * is unavailable.
 */
package com.obvador.app.platform.bridge

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

object SdkExtensionVersion {
    val version: Int
        get() = if (Build.VERSION.SDK_INT >= 30) {
            Api30Extension.getExtensionVersion()
        } else {
            0
        }

    /**
     * The API 30 call sits in its own object, so it is reached only after the SDK_INT check
     * passes.
     */
    @RequiresApi(30)
    object Api30Extension {
        @DoNotInline
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }
}
