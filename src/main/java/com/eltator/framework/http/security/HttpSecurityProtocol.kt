/*
 * Holds process-wide HTTP setup: an app key and public key set by configure, a lazily built shared
 * OkHttp client and Gson, and optional hooks that adjust the client and Retrofit builders.
 * createRetrofit passes the shared client to buildRetrofit, which applies the given factories and
 * then the Retrofit hook. Set okHttpConfigurer before defaultOkHttpClient is first read, because
 * the lazy client is built only once.
 */
package com.eltator.framework.http.security

import sg.bigo.stalar.util.AppEnv
import retrofit2.CallAdapter
import retrofit2.Converter
import com.obvador.app.platform.bridge.ClientInterceptor
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultConverterFactory
import com.obvador.app.platform.bridge.DelegatingInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obvador.app.platform.bridge.JsonConverterFactory
import com.obvador.app.platform.bridge.KeyUtils
import retrofit2.Retrofit
import java.security.PublicKey
import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor

object HttpSecurityProtocol {

    var appkey: String = ""
        private set
    var publicKey: PublicKey? = null
        private set

    val defaultOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cache(Cache(AppEnv.cacheDir("http-midplatform"), 15 * 1024 * 1024L))

        if (AppEnv.isDebug()) {
            // Request and response bodies are logged only in debug builds.
            builder.addNetworkInterceptor(HttpLoggingInterceptor { DebugLogger.tag("HTTP-LOG").log(it) }.setLevel(HttpLoggingInterceptor.Level.BODY))
        }

        builder.addInterceptor(ClientInterceptor.getDefault())
        builder.addInterceptor(DelegatingInterceptor)
        // The hook runs after the built-in interceptors are added, so any interceptors it adds
        // come after them.
        okHttpConfigurer?.invoke(builder)
        builder.build()
    }

    val defaultGson: Gson by lazy {
        GsonBuilder().create()
    }

    var okHttpConfigurer: ((OkHttpClient.Builder) -> Unit)? = null
    var retrofitConfigurer: ((Retrofit.Builder) -> Unit)? = null

    /**
     * 配置AppKey&AppSecret
     */
    fun configure(appkey: String, appSecret: String) {
        HttpSecurityProtocol.appkey = appkey
        HttpSecurityProtocol.publicKey = KeyUtils.toPublicKey(appSecret)
    }

    fun createRetrofit(
        baseUrl: String = "https://gateway.example",
        gson: Gson = defaultGson,
        appkey: String = "",
        appSecret: String = ""
    ): Retrofit {
        // The converter takes this call's own appkey and appSecret, not the values stored by
        // configure. Retrofit tries converter factories in the order they were added, so
        // DefaultConverterFactory is asked before JsonConverterFactory.
        return buildRetrofit(
            baseUrl,
            defaultOkHttpClient,
            emptyArray(),
            arrayOf(
                DefaultConverterFactory.create(appkey, KeyUtils.toPublicKey(appSecret), gson),
                JsonConverterFactory.create(gson)
            )
        )
    }

    fun buildRetrofit(
            baseUrl: String,
            okHttpClient: OkHttpClient,
            callAdapterFactoryArray: Array<CallAdapter.Factory>,
            converterFactoryArray: Array<Converter.Factory>
    ): Retrofit {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .apply {
                    callAdapterFactoryArray.forEach { addCallAdapterFactory(it) }
                    converterFactoryArray.forEach { addConverterFactory(it) }
                    // The hook runs after the passed-in factories, so any factories it adds are
                    // tried after them.
                    retrofitConfigurer?.invoke(this)
                }
                .build()
    }

    /**
     * 是否完成配置（AppKey&PublicKey）
     */
    fun isConfigured(): Boolean {
        return appkey.isNotEmpty() && publicKey != null
    }
}
