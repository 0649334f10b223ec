/*
 * Stores a char sequence and an isText flag as JSON, turning HTML into styled text on read and
 * styled text back into HTML on write.
 */
package com.obvador.app.platform.bridge

import android.text.Spanned
import androidx.core.text.HtmlCompat
import org.json.JSONObject

data class StringResource(val value: CharSequence, val isText: Boolean) {
    companion object {
        /**
         * Throws JSONException when the input is malformed or lacks either key.
         */
        fun fromJson(jsonString: String): StringResource {
            return JSONObject(jsonString).run {
                val string = getString("value")
                val isText = getBoolean("isText")
                // text values are parsed into styled text before use
                val value: CharSequence = if (isText) HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT) else string
                StringResource(value, isText)
            }
        }
    }

    fun toJson(): String {
        return JSONObject().apply {
            put(
                "value",
                if (isText && value is Spanned) {
                    HtmlCompat.toHtml(value, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
                } else {
                    value
                }
            )
            put("isText", isText)
        }.toString()
    }
}
