/*
 * Holds a screenshot's file name, size and raw bytes as passed over in a map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName
/**
 * 截图数据
 */
data class ScreenshotData(
    @field:SerializedName("filename")
    val filename: String?,
    @field:SerializedName("size")
    val size: Long?,
    @field:SerializedName("data")
    val data: ByteArray?
) {
    companion object {
        /**
         * A null or empty map gives null. size accepts Long or Int, widening Int, so 2048 as an
         * Int becomes 2048L; any other type or a missing key becomes null.
         */
        fun fromMap(map: HashMap<*, *>?): ScreenshotData? {
            if (map.isNullOrEmpty()) {
                return null
            }
            return ScreenshotData(
                filename = map["filename"] as? String,
                size = when (val s = map["size"]) {
                    is Long -> s
                    is Int -> s.toLong()
                    else -> null
                },
                data = map["data"] as? ByteArray
            )
        }
    }
}
