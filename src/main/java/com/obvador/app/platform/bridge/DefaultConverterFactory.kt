/*
 * Retrofit asks this factory for converters per method. Replies go to a JsonConverterFactory built
 * over the same Gson, and requests go to a converter that serializes, encrypts and wraps each
 * value.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.security.data.CommonRequestData
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.security.PublicKey

/**
 * The gateway's converter: each request value goes out as JSON encrypted with the app's public
 * key, wrapped in [CommonRequestData] with the appkey in plain form so the server can pick its
 * key; replies are read as plain JSON.
 */
class DefaultConverterFactory private constructor(
    private val appkey: String,
    private val publicKey: PublicKey?,
    private val gson: Gson
) : Converter.Factory() {
    private val jsonConverterFactory = JsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = jsonConverterFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any?, RequestBody> { value ->
        val key = publicKey ?: throw IllegalStateException("publicKey is null")
        // The key check runs per request, so a factory built with a null key fails only when a
        // body is sent. The value is serialized with its declared Retrofit type.
        val data = RsaUtils.instance.encrypt(key, gson.toJson(value, type))
        // The body is the JSON of the wrapper, so the appkey travels in plain text next to the
        // encrypted data.
        gson.toJson(CommonRequestData(appkey, data)).toRequestBody("application/json; charset=UTF-8".toMediaType())
    }

    companion object {
        fun create(appkey: String, publicKey: PublicKey?, gson: Gson) = DefaultConverterFactory(appkey, publicKey, gson)
    }
}
