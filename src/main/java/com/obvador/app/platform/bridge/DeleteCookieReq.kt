/*
 * Request naming a cookie domain and the keys to delete, which Gson reads through the serialized
 * names or which is built from a loosely typed map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class DeleteCookieReq(
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("keys")
    val keys: ArrayList<String?>?
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): DeleteCookieReq? {
            // A null or empty map gives no request; a wrongly typed entry becomes a null field,
            // and a non-string key becomes a null list element.
            if(map.isNullOrEmpty()) {return null}
            return DeleteCookieReq(
                map["domain"] as? String,
                when(val keys = map["keys"]) {
                    is ArrayList<*> -> ArrayList(keys.map { it as? String })
                    else -> null
                },
            )
        }
    }
}
