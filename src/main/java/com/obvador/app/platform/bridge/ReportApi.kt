/*
 * Retrofit service for three POST reporting endpoints, with paths relative to the base URL. Each
 * one sends its request object as the body. Each suspend call returns the raw Response, so a
 * non-2xx status does not throw, and callers check both the HTTP status and the CommonResponseData
 * wrapper.
 */
package com.obvador.app.platform.bridge

import com.raltabex.statisticsdk.http.model.CommonResponseData
import com.raltabex.statisticsdk.http.model.request.ApiInfoReqData
import com.raltabex.statisticsdk.http.model.request.PageDurationReqData
import com.raltabex.statisticsdk.http.model.request.PersistentConnectionReqData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {


    @POST("report/api")
    suspend fun reportApiInfo(
        @Body request: ApiInfoReqData
    ): Response<CommonResponseData<Unit>>

    @POST("report/long-connect")
    suspend fun reportLongConnection(
        @Body request: PersistentConnectionReqData
    ): Response<CommonResponseData<Unit>>

    @POST("report/duration")
    suspend fun reportPageDuration(
        @Body request: PageDurationReqData
    ): Response<CommonResponseData<Unit>>


}
