/*
 * Request that carries an optional domain, serialised by Gson under the key domain and buildable
 * from an untyped map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CookieRequest(
    @SerializedName("domain")
    val domain: String?,
) {

    companion object {
        fun fromMap(message: HashMap<*, *>?): CookieRequest? {
            // A null or empty map gives null, and a non-String domain entry leaves domain null.
            if (message == null || message.isEmpty()) return null

            var domain: String? = null
            if (message["domain"] is String) {
                domain = message["domain"] as String
            }

            return CookieRequest(domain)
        }
    }

    override fun toString() = "GetCookieReq(domain=$domain)"
}
