/*
 * Gives Retrofit Gson-backed converters for any body type. Responses are read through a Gson type
 * adapter for the declared type, and requests are written by JsonRequestBodyConverter. One Gson
 * instance is shared by every converter this factory makes; create uses a fresh default Gson
 * unless one is passed.
 */
package com.obvador.app.platform.bridge

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * A [Converter.Factory] that converts objects to and from JSON using Gson.
 */
class JsonConverterFactory internal constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // An adapter is returned for every type and never null. Retrofit uses the first factory
        // that answers, so factories added after this one are never reached.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the response body even when parsing throws; charStream decodes with the
        // body's declared charset, UTF-8 by default.
        return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.charStream()) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {

        // The request side gets the Gson instance as well as the adapter.
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        return JsonRequestBodyConverter(gson, adapter)
    }

    companion object {
        fun create(gson: Gson = Gson()) = JsonConverterFactory(gson)
    }

}
