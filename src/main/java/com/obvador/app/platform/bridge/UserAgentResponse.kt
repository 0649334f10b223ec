package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The WebView's user agent with the app's suffix.
 */
data class UserAgentResponse(
    @SerializedName("userAgent")
    val userAgent: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("userAgent" to userAgent)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): UserAgentResponse? {
            if (map.isNullOrEmpty()) return null
            return UserAgentResponse(map["userAgent"] as? String)
        }
    }
}
