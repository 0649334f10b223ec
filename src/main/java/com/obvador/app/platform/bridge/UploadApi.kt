package com.obvador.app.platform.bridge

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Tag
import retrofit2.http.Url

interface UploadApi {
    /** PUTs [body] to [url]; [listener] hears how much has been sent (see [UploadInterceptor]). */
    @PUT
    suspend fun upload(@Url url: String, @Body body: RequestBody, @Tag listener: ProgressListener): Response<ResponseBody>
}
