/*
 * Puts a fixed Accept header, WebP first, on every request it sees, replacing any Accept header
 * set earlier.
 */
package com.obvador.app.platform.bridge

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for the image formats that Fresco decodes on the image client's calls.
 */
class FrescoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "image/webp,image/*,*/*;q=0.8").build())
}
