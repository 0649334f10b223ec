/*
 * Result of handling a deeplink: whether to finish, the deeplink string and a numeric result code,
 * with Gson names and a builder from an untyped map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class HandleDeeplinkRes(
    @SerializedName("isFinish")
    val isFinish: Boolean?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("resCode")
    val resCode: Long?
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): HandleDeeplinkRes? {
            if(map.isNullOrEmpty()) {return null}
            return HandleDeeplinkRes(
                map["isFinish"] as? Boolean,
                map["deeplink"] as? String,
                when(val code = map["resCode"]) {
                    is Long -> code
                    is Int -> code.toLong()
                    else -> null
                },
            )
        }
    }
}
