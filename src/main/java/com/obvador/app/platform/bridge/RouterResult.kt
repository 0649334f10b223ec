package com.obvador.app.platform.bridge

import java.util.HashMap

/**
 * 路由结果数据类
 */
data class RouterResult(
    @field:JsonName("isSuccess")
    val isSuccess: Boolean?
) {
    fun toMap(): HashMap<String, Any?> {
        return MapUtils.fromPairs(
            PairUtils.create("isSuccess", isSuccess)
        )
    }

    companion object {
        fun fromMap(map: HashMap<*, *>?): RouterResult? {
            // A null or empty map yields null rather than a result with isSuccess unset.
            if (map.isNullOrEmpty()) {
                return null
            }
            return RouterResult(
                isSuccess = map["isSuccess"] as? Boolean
            )
        }
    }
}
