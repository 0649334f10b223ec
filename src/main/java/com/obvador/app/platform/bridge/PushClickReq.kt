/*
 * Gson request body carrying pushInfo; toMap nests pushInfo's own map, or null.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class PushClickReq(
    @SerializedName("pushInfo")
    val pushInfo: PushInfo?
) {
    fun toMap() = hashMapOf(
        "pushInfo" to pushInfo?.toMap()
    )

    companion object
}
