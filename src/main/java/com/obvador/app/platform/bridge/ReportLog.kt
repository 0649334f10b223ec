/*
 * Built from the map Dart sends. A field of the wrong type becomes null, e.g. {"tag": 3} gives a
 * null tag.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * A log line that Dart reports, with its tag.
 */
data class ReportLog(
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("message")
    val message: String?
) {
    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): ReportLog? {
            if (map.isNullOrEmpty()) return null
            return ReportLog(map["tag"] as? String, map["message"] as? String)
        }
    }
}
