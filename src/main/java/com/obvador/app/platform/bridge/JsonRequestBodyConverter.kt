/*
 * Retrofit converter that builds a request body from a value. The value's type adapter turns it
 * into a JSON tree. That tree is placed, together with HttpSecurityProtocol.appkey, into
 * CommonRequestData, and Gson serializes this wrapper.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.http.security.data.CommonRequestData
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

internal class JsonRequestBodyConverter<T> internal constructor(
    private val gson: Gson,
    private var adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val tree = adapter.toJsonTree(value)
        val commonRequestData =
            CommonRequestData(
                HttpSecurityProtocol.appkey, tree
            )
        // The body is sent with a JSON media type in UTF-8.
        return gson.toJson(commonRequestData).toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
