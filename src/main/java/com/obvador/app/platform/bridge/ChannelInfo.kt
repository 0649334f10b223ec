/*
 * Holds channel attribution fields that Gson maps from JSON keys, and turns them into a map; any
 * of the four fields may be null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

data class ChannelInfo(
  @field:JsonKey("channel") val channel: String?,
  @field:JsonKey("preinstall") val preinstall: String?, // 预安装渠道
  @field:JsonKey("siteId") val siteId: String?,
  @field:JsonKey("afStore") val afStore: String? // 市场渠道
) {
    companion object;

    fun toMap(): HashMap<*, *> {
        // Null fields stay in the map as null values.
        return hashMapOf(
            "channel" to channel,
            "preinstall" to preinstall,
            "siteId" to siteId,
            "afStore" to afStore
        )
    }
}
