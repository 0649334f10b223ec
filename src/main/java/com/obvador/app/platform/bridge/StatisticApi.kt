package com.obvador.app.platform.bridge

import android.content.Context
import okhttp3.Interceptor

/**
 * The statistics service, found through [java.util.ServiceLoader] (see [StatisticServiceHolder]).
 */
interface StatisticApi {
    /** Reports each HTTP exchange of a client that adds it. */
    fun getHttpReportInterceptor(): Interceptor?

    fun reportHttp(url: String, responseTime: Long, httpCode: String, extendInfo: Map<String, String>?)

    fun initSdk(context: Context)
}
