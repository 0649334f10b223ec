/*
 * Global theme colour settings, read by Gson under the serialized names or rebuilt from an untyped
 * map by fromMap. Every colour is optional and kept as a String.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class UIThemeGlobalColorConfigDTO(
        @SerializedName("textColor") val textColor: String?,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("iconColor") val iconColor: String?,
        @SerializedName("iconFrameColor") val iconFrameColor: String?,
        @SerializedName("bagBackgroundColor") val bagBackgroundColor: String?,
        @SerializedName("bagTextColor") val bagTextColor: String?,
        @SerializedName("textAndIconColor") val textAndIconColor: String?,
        @SerializedName("highlightTextAndIconColor") val highlightTextAndIconColor: String?,
        @SerializedName("wishlistBackgroundColor") val wishlistBackgroundColor: String?,
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): UIThemeGlobalColorConfigDTO? {
            // A null or empty map gives null, but a non-empty map holding none of the keys still
            // gives an object whose fields are all null.
            return if (map == null || map.isEmpty()) {
                null
            } else UIThemeGlobalColorConfigDTO(
                    map["textColor"] as? String,
                    map["backgroundColor"] as? String,
                    map["iconColor"] as? String,
                    map["iconFrameColor"] as? String,
                    map["bagBackgroundColor"] as? String,
                    map["bagTextColor"] as? String,
                    map["textAndIconColor"] as? String,
                    map["highlightTextAndIconColor"] as? String,
                    map["wishlistBackgroundColor"] as? String
            )
        }
    }
}
