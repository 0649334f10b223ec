package com.obvador.app.platform.bridge

/**
 * 截图数据
 */
data class ScreenshotData(
    @field:JsonName("filename")
    val filename: String?,
    @field:JsonName("size")
    val size: Long?,
    @field:JsonName("data")
    val data: ByteArray?
) {
    companion object {
        /**
         * A null or empty map yields null.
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
