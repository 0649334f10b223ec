/*
 * Carries the dark-mode flag and can turn it into a map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 *
 * @param isDarkMode 是否是暗黑模式
 */
data class SystemBrightnessReq(
    @SerializedName("isDarkMode") val isDarkMode: Boolean?
) {
    companion object

    /**
     * The key matches the serialized name, and a null flag is kept as a null entry.
     */
    fun toMap(): HashMap<*, *> {
        return hashMapOf<String, Any?>(
            "isDarkMode" to isDarkMode,
        )
    }
}
