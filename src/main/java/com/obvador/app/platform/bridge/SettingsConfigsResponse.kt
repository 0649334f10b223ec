/*
 * toMap sends configs as they are. fromMap casts configs only to HashMap, without checking the
 * type of each key or value.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The values of the settings that Dart asked for, by key.
 */
data class SettingsConfigsResponse(
    @SerializedName("configs")
    val configs: HashMap<String, String>?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("configs" to configs)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): SettingsConfigsResponse? {
            if (map.isNullOrEmpty()) return null
            // A configs value that is not a HashMap gives null configs.
            return SettingsConfigsResponse(@Suppress("UNCHECKED_CAST") (map["configs"] as? HashMap<String, String>))
        }
    }
}
