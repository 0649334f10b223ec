/*
 * Records one persistent connection's type, IP, URL, connection code, session ID and cost time,
 * plus optional extra fields.
 */
package com.raltabex.statisticsdk.http.model.request

import androidx.annotation.Keep

@Keep
data class PersistentConnectionReqData(
    val type: String,
    val ip: String,
    val url: String,
    val longConnCode: String,
    val sessionId: String,
    val costTime: Long,
    val extendInfo: Map<String, String>? = null
)
