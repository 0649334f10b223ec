/*
 * Sends each OkHttp request through a replaceable delegate interceptor, or proceeds with the
 * unchanged request when no delegate is set.
 */
package com.obvador.app.platform.bridge

import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException

object DelegatingInterceptor : Interceptor {
    var delegate: Interceptor? = null
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val result = delegate?.intercept(chain)
        return result ?: chain.proceed(chain.request())
    }
}
