/*
 * Carries an exception description, a stack and a hint from a loosely typed map into a
 * Gson-annotated data class.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class SentryExceptionEvent(
    @SerializedName("exception")
    val exception: String?,
    @SerializedName("stack")
    val stack: String?,
    @SerializedName("hint")
    val hint: String?
) {
     companion object {
        fun fromMap(map: HashMap<*, *>?): SentryExceptionEvent? {
            // A null or empty map yields null. Any key that is missing or not a String becomes a
            // null field, so {stack=5} gives an event with all three fields null.
            if (null == map|| map.isEmpty()) return null
            var exception = map.get("exception") as? String
            var stack = map.get("stack") as? String
            var hint = map.get("hint") as? String
            return SentryExceptionEvent(
                exception = exception,
                stack = stack,
                hint = hint,
            )
        }
    }
}
