/*
 * Models a permission request built from a loosely typed map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 *
 * @param type 权限类型
 */
data class PermissionReq(
    @SerializedName("type") val type: Long?,
) {

    companion object {
        /**
         * Returns null for a null or empty map. type is read as a Long, or widened from an Int (3
         * becomes 3L); any other value or a missing key gives a null type.
         */
        fun fromMap(map: HashMap<*, *>?): PermissionReq? {
            if (map.isNullOrEmpty()) {
                return null
            }
            return PermissionReq(
                type = when (map["type"]) {
                    is Long -> map["type"] as Long
                    is Int -> (map["type"] as Int).toLong()
                    else -> null
                }
            )
        }
    }
}
