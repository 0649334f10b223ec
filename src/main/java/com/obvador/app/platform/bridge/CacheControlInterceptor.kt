package com.obvador.app.platform.bridge

class CacheControlInterceptor(
    var maxAge: Long,
) : InterceptorDelegate {
    override fun intercept(chain: InterceptorDelegate.Chain): Response {
        return chain.proceed(chain.request()).newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .header(
                "Cache-Control",
                "public, max-age=$maxAge",
            ).build()
    }
}
