/*
 * Sends statistics reports (HTTP API timings, page durations and persistent connection details) to
 * a report server through Retrofit over one shared OkHttp client. initApi must run first: it
 * stores the AppInfo that both the header lambdas and getBaseUrl read, then builds the ReportApi.
 * Each report method queues its request on a global coroutine and only logs the outcome, so
 * callers never see success or failure.
 */
package com.raltabex.statisticsdk

import com.obvador.app.platform.bridge.AppInfo
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.HeaderInterceptor
import okhttp3.OkHttpClient
import com.obvador.app.platform.bridge.JsonConverterFactory
import com.obvador.app.platform.bridge.LogUtil
import com.obvador.app.platform.bridge.ReportApi
import sg.bigo.stalar.util.AppEnv
import retrofit2.Retrofit
import com.eltator.framework.common.ext.launchInGlobal
import com.raltabex.statisticsdk.http.model.request.ApiInfoReqData
import com.raltabex.statisticsdk.http.model.request.PageDurationReqData
import com.raltabex.statisticsdk.http.model.request.PersistentConnectionReqData
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

object StatApi {
    /**
     * Built when the object is first used, before appInfo is set. This is why the header values
     * are passed as lambdas and only read at request time. With the BODY level, full request and
     * response bodies go to the STAT_LOG tag through logStat.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(HttpLoggingInterceptor { message: String -> logStat(message) }.setLevel(HttpLoggingInterceptor.Level.BODY))
        .addInterceptor(
            // Header values are read from appInfo on every request
            HeaderInterceptor(
                { appInfo.appVersion },
                { appInfo.channel },
                { appInfo.env },
                { appInfo.appId },
                { appInfo.appName },
                { appInfo.deviceId },
                { appInfo.extraInfo ?: emptyMap() },
            )
        )
        .build()

    fun logStat(message: String) {
        DebugLogger.tag("STAT_LOG").d(message)
    }

    /**
     * Reading either lateinit property before initApi throws. Inside the report methods that
     * exception is caught by runCatching and only logged.
     */
    private lateinit var appInfo: AppInfo
    private lateinit var api: ReportApi

    /**
     * The base URL is resolved once here, so a later change to appInfo.env alters the headers but
     * not the host. Calling this again replaces appInfo and rebuilds api.
     */
    fun initApi(appInfo: AppInfo) {
        this.appInfo = appInfo
        api = Retrofit.Builder()
            .client(client)
            .baseUrl(getBaseUrl())
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(ReportApi::class.java)
    }

    fun reportHttpApiInfo(
        uri: String,
        costTime: Long,
        httpCode: String,
        extra: Map<String, String>?
    ) {
        // The call returns immediately, and the upload finishes later on the coroutine.
        launchInGlobal {
            // Catches network, conversion and uninitialized-property errors so a failed report
            // never reaches the caller.
            runCatching {
                val data = ApiInfoReqData(uri, httpCode, costTime, extra)
                val response = api.reportApiInfo(data)
                if (response.isSuccessful()) {
                    LogUtil.d("reportHttpApiInfo  success")
                } else {
                    // A non-2xx response is not thrown; HttpException is built only to format the
                    // status for the log.
                    LogUtil.e("reportHttpApiInfo: ${HttpException(response)}", null)
                }
            }.onFailure {
                LogUtil.e("reportHttpApiInfo  error", it)
            }
        }
    }

    fun reportPageDuration(uid: String, page: String, costTime: Long, extra: Map<String, String>?) {
        launchInGlobal {
            runCatching {
                val data = PageDurationReqData(uid, page, costTime, extra)
                val response = api.reportPageDuration(data)
                if (response.isSuccessful()) {
                    LogUtil.d("reportPageDuration  success")
                } else {
                    LogUtil.e("reportPageDuration: ${HttpException(response)}", null)
                }
            }.onFailure {
                LogUtil.e("reportPageDuration  error", it)
            }
        }
    }

    /**
     * Uses the same fire-and-forget pattern as the other report methods, posting through
     * reportLongConnection.
     */
    fun reportPersistentConnectionInfo(
        type: String,
        ip: String,
        uri: String,
        httpCode: String,
        sessionId: String,
        costTime: Long,
        extra: Map<String, String>?
    ) {
        launchInGlobal {
            runCatching {
                val data = PersistentConnectionReqData(type, ip, uri, httpCode, sessionId, costTime, extra)
                val response = api.reportLongConnection(data)
                if (response.isSuccessful()) {
                    LogUtil.d("reportPersistentConnectionInfo  success")
                } else {
                    LogUtil.e("reportPersistentConnectionInfo: ${HttpException(response)}", null)
                }
            }.onFailure {
                LogUtil.e("reportPersistentConnectionInfo  error", it)
            }
        }
    }

    // Picks the report host for the app's environment; unknown values fall back to production
    fun getBaseUrl(): String {
        // A non-empty reportHost setting wins over env. For example, env 3 with an empty setting
        // returns the stats-stg host.
        AppEnv.setting("reportHost").takeIf { it.isNotEmpty() }?.let { return it }
        return when (appInfo.env) {
            2 -> "https://api-report-preview.stats-prod.example"
            3 -> "https://api-report.stats-stg.example"
            4 -> "https://api-report.stats-dev.example"
            else -> "https://api-report.stats-prod.example"
        }
    }
}
