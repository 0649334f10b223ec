/*
 * Request body for an event report. Gson serialises it under the annotated names, and it can also
 * be built from an untyped map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class EventReportReq (
    @SerializedName("eventName")
    val eventName: String?,

    @SerializedName("parameters")
    val parameters: String?,

    @SerializedName("platforms")
    val platforms: ArrayList<Long?>?,
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): EventReportReq? {
            // Returns null for a null or empty map. Values of the wrong type become null fields
            // instead of causing a failure.
            if (map.isNullOrEmpty()) {
                return null
            }
            val eventName: String? = map["eventName"] as? String
            val parameters: String? = map["parameters"] as? String
            val platforms: ArrayList<Long?>? = (map["platforms"] as? ArrayList<*>)?.let {
                val platforms = arrayListOf<Long?>()
                for (item in it) {
                    // Items that are not Long become null entries, so the list keeps the input's
                    // size. For example, [1L, 2] becomes [1, null] because the Int 2 is not a
                    // Long.
                    platforms.add(item as? Long)
                }
                platforms
            }

            return EventReportReq(eventName, parameters, platforms)
        }
    }
}
