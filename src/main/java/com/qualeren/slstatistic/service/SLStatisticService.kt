/*
 * Connects the statistics SDK to the app. It supplies an OkHttp interceptor that pulls a trace id
 * out of JSON HTTP responses. It forwards HTTP timing reports to StatInitializer's reporter. It
 * also initializes StatInitializer with app and device identity taken from AppEnv, ApkUtils and
 * DeviceInfo.
 */
package com.qualeren.slstatistic.service

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.ReportInterceptor
import com.obvador.app.platform.bridge.AppInfo
import com.obvador.app.platform.bridge.StatInitializer
import com.obvador.app.platform.bridge.StatisticApi
import okhttp3.Interceptor
import okhttp3.Response
import com.eltator.framework.common.utils.ApkUtils
import org.json.JSONObject
import sg.bigo.stalar.util.AppEnv
import java.nio.charset.Charset

class SLStatisticService : StatisticApi {

    companion object {
        private const val TAG = "SLStatisticService"
    }

    override fun getHttpReportInterceptor(): Interceptor? {
        return ReportInterceptor().apply {
            setExtractor { response: Response? ->
                val body = response?.body ?: return@setExtractor null
                try {
                    val contentType =
                        body.contentType()?.toString()
                    // The match is exact, so a header such as "application/json; charset=utf-8"
                    // fails it and the extractor returns null.
                    return@setExtractor if (contentType == "application/json") {
                        // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone
                        // of that buffer leaves the original bytes unread for whoever consumes the
                        // response next.
                        val source = body.source().apply { request(Long.MAX_VALUE) }
                        val responseJson = source.buffer.clone()
                            .readString(Charset.forName("UTF-8"))
                        // optString yields an empty string when trace_id is absent, so a JSON body
                        // without it still produces a traceId entry.
                        mapOf("traceId" to JSONObject(responseJson).optString("trace_id"))
                    } else {
                        DebugLogger.forTag(TAG).debug("response contentType: $contentType")
                        null
                    }
                } catch (e: Exception) {
                    DebugLogger.forTag(TAG).error("httpReportInterceptor error: $e")
                    null
                }
            }
        }
    }

    override fun reportHttp(
        url: String,
        responseTime: Long,
        httpCode: String,
        extendInfo: Map<String, String>?
    ) {
        StatInitializer.statReporter.reportHttp(url, responseTime, httpCode, extendInfo)
    }

    override fun initSdk(context: Context) {

        DebugLogger.forTag(TAG).debug("initSdk ${AppEnv.appKey} env: ${AppEnv.envCode}")

        // 初始化全局实例
        StatInitializer.init(
            context, AppInfo(
                AppEnv.appKey,
                "AppBuilder2.0",
                ApkUtils.versionName,
                AppEnv.getEnvIndex(),
                ApkUtils.channel,
                DeviceInfo.getDeviceId()
            )
        )
    }
}
