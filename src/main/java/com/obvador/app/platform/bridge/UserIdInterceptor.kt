package com.obvador.app.platform.bridge

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user id with each call as `shopper-userId`, so that cached replies are kept per user.
 */
class UserIdInterceptor(private val userId: Long) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("shopper-userId", userId.toString()).build())
}
