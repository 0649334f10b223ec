/*
 * Holds a language and script code pair, named for Gson, convertible to and from a map with the
 * same keys.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

internal data class Language(
    @SerializedName("languageCode")
    val languageCode: String?,
    @SerializedName("scriptCode")
    val scriptCode: String?
) {
    fun toMap() = hashMapOf(
        "languageCode" to languageCode,
        "scriptCode" to scriptCode
    )

    companion object {
        fun fromMap(map: HashMap<*, *>?): Language? {
            // A null or empty map gives null; non-String values become null fields, e.g.
            // {"languageCode": 5} gives Language(null, null).
            if (map == null || map.isEmpty()) return null
            val languageCode = map["languageCode"] as? String
            val scriptCode = map["scriptCode"] as? String
            return Language(languageCode, scriptCode)
        }
    }
}
