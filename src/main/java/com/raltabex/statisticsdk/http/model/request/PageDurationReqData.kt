/*
 * Records a page's duration for a uid, plus optional extra string fields.
 */
package com.raltabex.statisticsdk.http.model.request

import androidx.annotation.Keep

@Keep
data class PageDurationReqData(
    val uid: String,
    val page: String,
    val duration: Long,
    val extendInfo: Map<String, String>? = null
)
