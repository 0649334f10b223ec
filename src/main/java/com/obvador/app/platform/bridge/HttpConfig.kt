/*
 * Carries optional settings for the HTTP stack, each null unless given. The open apply methods do
 * nothing here; a subclass overrides them to edit the OkHttp and Retrofit builders it is handed.
 */
package com.obvador.app.platform.bridge

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * What the app sets for HttpManager's client and Retrofit: base URL, body logger and factories;
 * [applyClient] and [applyRetrofit] run last, over the defaults.
 */
open class HttpConfig(
    val baseUrl: String? = null,
    val logger: HttpLoggingInterceptor.Logger? = null,
    val callAdapterFactory: CallAdapter.Factory? = null,
    val converterFactory: Converter.Factory? = null,
) {
    open fun applyClient(builder: OkHttpClient.Builder) {}

    open fun applyRetrofit(builder: Retrofit.Builder) {}
}
