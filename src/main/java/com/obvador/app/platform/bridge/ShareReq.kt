/*
 * Carries text to share; fromMap returns null for a null or empty map, and non-String text becomes
 * null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class ShareReq(
    @SerializedName("text")
    val text: String?
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): ShareReq? {
            if (map.isNullOrEmpty()) return null
            return ShareReq(
                text = (map["text"] as? String)
            )
        }
    }
}
