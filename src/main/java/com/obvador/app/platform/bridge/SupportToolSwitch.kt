package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Whether the support tool is to be on.
 */
data class SupportToolSwitch(
    @SerializedName("value")
    val value: Boolean?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("value" to value)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): SupportToolSwitch? {
            if (map.isNullOrEmpty()) return null
            return SupportToolSwitch(map["value"] as? Boolean)
        }
    }
}
