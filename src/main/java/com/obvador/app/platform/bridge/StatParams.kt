package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * A param that goes with every statistics event from now on.
 */
data class StatParams(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?
) {
    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): StatParams? {
            if (map.isNullOrEmpty()) return null
            return StatParams(map["key"] as? String, map["value"] as? String)
        }
    }
}
