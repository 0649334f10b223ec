/*
 * fromMap keeps shared only when it is a Boolean, so a missing key or another type gives null.
 * toMap keeps a null as it is.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Whether the share sheet was shown.
 */
data class ShareResult(
    @SerializedName("shared")
    val shared: Boolean?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("shared" to shared)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): ShareResult? {
            if (map.isNullOrEmpty()) return null
            return ShareResult(map["shared"] as? Boolean)
        }
    }
}
