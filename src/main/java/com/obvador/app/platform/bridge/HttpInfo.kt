/*
 * Records one HTTP call (url, cost time, status code as text, extra strings) under Gson names, and
 * rebuilds it from an untyped map.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

data class HttpInfo(
    @SerializedName("url")
    val url: String?,
    @SerializedName("costTime")
    val costTime: Long?,
    @SerializedName("httpCode")
    val httpCode: String?,
    @SerializedName("extra")
    val extra: HashMap<String?, String?>?,
) {
    companion object {
        fun fromMap(map: HashMap<*, *>?): HttpInfo? {
            // A null or empty map gives null, not an HttpInfo with every field null.
            if (map.isNullOrEmpty()) return null
            // Missing or mistyped entries become null; costTime accepts only Long or Int, so any
            // other number type yields null.
            return HttpInfo(
                url = (map["url"] as? String),
                costTime = when(val costTime = map["costTime"]) {
                    is Long -> costTime
                    is Int -> costTime.toLong()
                    else -> null
                },
                httpCode = (map["httpCode"] as? String),
                extra = (map["extra"] as? HashMap<*, *>)?.let { map ->
                    // Non-string keys and values are kept as null entries
                    HashMap<String?, String?>().apply {
                        map.forEach { entry ->
                            val key = entry.key as? String
                            val value = entry.value as? String
                            // Several non-String keys all become the null key, so only the last of
                            // their values is kept.
                            put(key, value)
                        }
                    }
                }
            )
        }
    }
}
