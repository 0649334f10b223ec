/*
 * Built only from Dart's map and has no toMap. Each field is checked by its type instead of being
 * cast blindly.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * Cookies for the WebView to keep for a domain, by name.
 */
data class SetCookieRequest(
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("cookies")
    val cookies: HashMap<String?, String?>?
) {
    companion object {
        /** A null or empty map gives null; a cookie entry that is not text is left out. */
        fun fromMap(map: HashMap<*, *>?): SetCookieRequest? {
            if (map.isNullOrEmpty()) return null
            val cookies = (map["cookies"] as? Map<*, *>)?.let { entries ->
                HashMap<String?, String?>().apply {
                    // For example, {"a": "1", "b": 2} keeps only a. A cookies value that is not a
                    // map gives null cookies.
                    entries.forEach { (key, value) -> if (key is String && value is String) put(key, value) }
                }
            }
            return SetCookieRequest(map["domain"] as? String, cookies)
        }
    }
}
