package com.obvador.app.platform.bridge

import okhttp3.Response
import okhttp3.Interceptor

class CacheControlInterceptor(
    var maxAge: Long,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .header(
                "Cache-Control",
                "public, max-age=$maxAge",
            ).build()
    }
}
