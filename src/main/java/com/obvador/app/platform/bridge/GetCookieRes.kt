/*
 * Holds a cookie lookup result: a domain and a string-to-string cookie map, either of which may be
 * null. The Gson names match the keys that toMap writes.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class GetCookieRes(
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("cookies")
    val cookies: HashMap<String, String>?
) {

    fun toMap(): HashMap<*, *> = hashMapOf(
        "domain" to domain,
        "cookies" to cookies
    )

    companion object
}
