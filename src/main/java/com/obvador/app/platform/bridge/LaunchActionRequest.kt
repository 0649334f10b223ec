/*
 * Two optional millisecond stamps. fromMap accepts any Number, so an Int from the channel becomes
 * a Long; a missing or non-numeric entry becomes null, yet any non-empty map still yields an
 * object.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * When Dart's launch action happened: wall-clock and elapsed-realtime milliseconds.
 */
data class LaunchActionRequest(
    @SerializedName("timestamp")
    val timestamp: Long?,
    @SerializedName("elapsed")
    val elapsed: Long?
) {
    companion object {
        /** A null or empty map gives null; Int values are widened. */
        fun fromMap(map: HashMap<*, *>?): LaunchActionRequest? {
            if (map.isNullOrEmpty()) return null
            return LaunchActionRequest(
                (map["timestamp"] as? Number)?.toLong(),
                (map["elapsed"] as? Number)?.toLong()
            )
        }
    }
}
