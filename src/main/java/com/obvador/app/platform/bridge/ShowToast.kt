/*
 * Toast request holding optional text, built from a loosely typed map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class ShowToast(
    @SerializedName("content")
    val content: String?,
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): ShowToast? {
            // A null or empty map returns null; a content value that is not a String becomes a
            // null content.
            if (null == map || map.isEmpty()) return null
            var content = map.get("content") as? String
            return ShowToast(content = content)
        }
    }
}
