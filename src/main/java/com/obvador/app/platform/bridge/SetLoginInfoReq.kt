/*
 * Wraps an optional LoginInfo; fromMap returns null for a null or empty map and otherwise hands
 * the loginInfo entry to LoginInfo.fromMap.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class SetLoginInfoReq(@SerializedName("loginInfo") val loginInfo: LoginInfo?) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): SetLoginInfoReq? {
            if (map == null || map.isEmpty()) {
                return null
            }
            // A loginInfo value that is not a HashMap makes this cast throw.
            val info = LoginInfo.fromMap(map["loginInfo"] as HashMap<*, *>?)
            return SetLoginInfoReq(loginInfo = info)
        }
    }
}
