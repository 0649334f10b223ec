package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Whether the web log is on after the switch.
 */
data class WebLogSwitchRes(
    @SerializedName("value")
    val value: Boolean?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("value" to value)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): WebLogSwitchRes? {
            if (map.isNullOrEmpty()) return null
            return WebLogSwitchRes(map["value"] as? Boolean)
        }
    }
}
