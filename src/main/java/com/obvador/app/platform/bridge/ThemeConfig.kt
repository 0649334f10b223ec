package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * The colors of a bar or a button, as "#RRGGBB" text.
 */
data class ThemeConfig(
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("titleColor")
    val titleColor: String?,
    @SerializedName("iconColor")
    val iconColor: String?
) {
    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): ThemeConfig? {
            if (map.isNullOrEmpty()) return null
            return ThemeConfig(map["backgroundColor"] as? String, map["titleColor"] as? String, map["iconColor"] as? String)
        }
    }
}
