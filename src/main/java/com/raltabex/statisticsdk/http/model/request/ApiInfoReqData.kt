/*
 * Records one API call's URI, HTTP code, cost time and optional extra fields.
 */
package com.raltabex.statisticsdk.http.model.request

import androidx.annotation.Keep

@Keep
data class ApiInfoReqData(
    val uri: String,
    val httpCode: String,
    val costTime: Long,
    val extendInfo: Map<String, String>? = null
)
