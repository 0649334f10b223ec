/*
 * Gson maps key to the JSON field key. fromMap rejects a null or empty map, yet a non-empty map
 * without a string key yields an object with key null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The key of a stored app setting.
 */
data class PrefKeyReq(
    @SerializedName("key")
    private val key: String?
) {
    fun key() = key

    fun toMap(): HashMap<*, *> = hashMapOf("key" to key)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): PrefKeyReq? {
            if (map.isNullOrEmpty()) return null
            return PrefKeyReq(map["key"] as? String)
        }
    }
}
