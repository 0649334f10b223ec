/*
 * A Retrofit suspend call. The full URL given as @Url replaces the base URL, and the request body
 * is the signing request.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.framework.storage.api.model.SignS3Req
import com.eltator.framework.storage.api.model.SignS3Resp
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The storage's pre-sign call: a key in, the URL to PUT the file to and where it then lies out.
 */
interface SignApi {
    @POST
    suspend fun postSign(@Url url: String, @Body req: SignS3Req): CommonResponseData<SignS3Resp?>
}
