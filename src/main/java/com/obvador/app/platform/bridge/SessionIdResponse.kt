/*
 * fromMap keeps sessionId only when it is a String, so {"sessionId": 5} gives null. toMap keeps a
 * null value.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The id of the app's current session.
 */
data class SessionIdResponse(
    @SerializedName("sessionId")
    val sessionId: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("sessionId" to sessionId)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): SessionIdResponse? {
            if (map.isNullOrEmpty()) return null
            return SessionIdResponse(map["sessionId"] as? String)
        }
    }
}
