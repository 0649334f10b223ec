/*
 * Holds a registration Uri and a debug-key flag on API 33 and above, read through getter methods
 * and printed in a fixed braced format.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import androidx.annotation.RequiresApi

/**
 * WebSourceParams - Web 源参数
 */
@RequiresApi(33)
data class WebSourceParams(
    private val registrationUri: Uri,
    private val debugKeyAllowed: Boolean
) {
    fun getRegistrationUri(): Uri = registrationUri
    fun getDebugKeyAllowed(): Boolean = debugKeyAllowed

    override fun toString(): String {
        return "WebSourceParams { " +
            "RegistrationUri=$registrationUri, " +
            "DebugKeyAllowed=$debugKeyAllowed " +
            "}"
    }
}
