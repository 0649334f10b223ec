/*
 * Carries a nullable routing success flag and converts it to and from a map keyed by isSuccess.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * 路由结果数据类
 */
data class RouterResult(
    @field:SerializedName("isSuccess")
    val isSuccess: Boolean?
) {
    fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "isSuccess" to isSuccess
        )
    }

    companion object {
        /**
         * A null or empty map gives null; a non-Boolean isSuccess gives a result holding null.
         */
        fun fromMap(map: HashMap<*, *>?): RouterResult? {
            if (map.isNullOrEmpty()) {
                return null
            }
            return RouterResult(
                isSuccess = map["isSuccess"] as? Boolean
            )
        }
    }
}
