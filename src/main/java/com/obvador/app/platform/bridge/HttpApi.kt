/*
 * Declares a Retrofit service with two suspend calls. The first is a form-encoded POST to a full
 * URL given per call, with caller-supplied header and field maps. The second is a GET whose
 * response body is streamed rather than buffered.
 */
package com.obvador.app.platform.bridge

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface HttpApi {

    @FormUrlEncoded
    @POST
    suspend fun request(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, String>
    ): ResponseBody?

    /** The body of [url], streamed as it arrives. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
