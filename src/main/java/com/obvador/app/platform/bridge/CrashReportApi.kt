/*
 * Declares the Retrofit call that posts one CrashInfo body to crash/upload and suspends until the
 * common response is read.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.oops.crash.data.CrashInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The crash server, through the signed gateway.
 */
interface CrashReportApi {
    @POST("crash/upload")
    suspend fun uploadCrashInfo(@Body info: CrashInfo): CommonResponseData<Any?>
}
