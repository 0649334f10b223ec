package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The page that a WebViewBridge call is about.
 */
data class WebViewRequest(
    @SerializedName("url")
    val url: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("url" to url)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): WebViewRequest? {
            if (map.isNullOrEmpty()) return null
            return WebViewRequest(map["url"] as? String)
        }
    }
}
