/*
 * A Retrofit service. @Url takes the whole address on each call, the query and header maps go as
 * given, and the raw body comes back unparsed.
 */
package com.obvador.app.platform.bridge

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The IM access-point registry: the list of long-link addresses.
 */
interface ApServerApi {
    @GET
    suspend fun fetchList(
        @Url url: String,
        @QueryMap query: Map<String, String>,
        @HeaderMap headers: Map<String, String>,
    ): ResponseBody
}
