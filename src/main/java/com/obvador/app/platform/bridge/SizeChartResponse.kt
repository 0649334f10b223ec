/*
 * fromMap keeps sizeChart only when it is a String, so a number there gives a response whose
 * sizeChart is null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

/**
 * A product's size chart, as the page shows it.
 */
data class SizeChartResponse(
    @SerializedName("sizeChart")
    val sizeChart: String?
) {
    companion object {
        /** A null or empty map gives null. */
        fun fromMap(map: HashMap<*, *>?): SizeChartResponse? {
            if (map.isNullOrEmpty()) return null
            return SizeChartResponse(map["sizeChart"] as? String)
        }
    }
}
