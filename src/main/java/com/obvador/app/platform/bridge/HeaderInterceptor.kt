/*
 * Adds device, app and environment headers to every outgoing OkHttp request, then records the
 * request URL without its query string in a thread-local before passing the request on. The
 * producers are invoked on each request, so header values follow later changes in their sources.
 */
package com.obvador.app.platform.bridge

import okhttp3.Response
import okhttp3.Interceptor
import org.json.JSONObject
import java.io.IOException

internal class HeaderInterceptor(
    private val appVersion: Producer<String>,
    private val channel: Producer<String>,
    private val env: Producer<Int>,
    private val appId: Producer<String>,
    private val appName: Producer<String>,
    private val deviceId: Producer<String>,
    private val extendInfo: Producer<Map<String, String>>,
) : Interceptor {
    companion object {
        /**
         * Each thread sees only the value its own last intercept call set, and the next request on
         * that thread overwrites it.
         */
        val currentUrl: ThreadLocal<String> = ThreadLocal<String>()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val request = originalRequest.newBuilder()
            .header("X-Os-Version", DeviceInfo.osVersion())
            .header("X-Model", DeviceInfo.model())
            .header("X-Device-Id", deviceId.invoke())
            .header("X-App-Version", appVersion.invoke())
            .header("X-Os", DeviceInfo.os().toString())
            .header("X-Channel", channel.invoke())
            .header("X-Env", env.invoke().toString())
            .header("X-App-Id", appId.invoke())
            .header("X-App-Name", appName.invoke())

        val extend = extendInfo.invoke()
        // The extra entries travel as one JSON object header, for example {a=1} becomes {"a":"1"};
        // an empty map sends no header.
        if (!extend.isNullOrEmpty()) {
            request.header(
                "X-Extend-Info",
                JSONObject(extend).toString(),
            )
        }

        val buildRequest = request.build()

        var urlWithoutQueryParam = buildRequest.url.toString()
        val p = urlWithoutQueryParam.indexOf("?")
        if (p != -1) {
            urlWithoutQueryParam = urlWithoutQueryParam.substring(0, p)
        }
        currentUrl.set(urlWithoutQueryParam)

        return chain.proceed(buildRequest)
    }
}
