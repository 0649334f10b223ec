package com.obvador.app.platform.bridge

import java.io.IOException

object DelegatingInterceptor : Interceptor {
    var delegate: InterceptorDelegate? = null
    @Throws(IOException::class)
    override fun intercept(chain: InterceptorDelegate.Chain): Response2 {
        // With no delegate, or one returning null, the request goes on through the chain
        // unchanged.
        val result = delegate?.intercept(chain)
        return result ?: chain.proceed(chain.request())
    }
}
