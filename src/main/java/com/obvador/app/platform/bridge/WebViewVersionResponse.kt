package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The version of the system WebView.
 */
data class WebViewVersionResponse(
    @SerializedName("version")
    val version: String?
) {
    fun toMap(): HashMap<*, *> = hashMapOf("version" to version)

    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): WebViewVersionResponse? {
            if (map.isNullOrEmpty()) return null
            return WebViewVersionResponse(map["version"] as? String)
        }
    }
}
