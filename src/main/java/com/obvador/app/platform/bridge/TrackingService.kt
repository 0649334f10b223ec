package com.obvador.app.platform.bridge

import com.eltator.tracksdk.http.model.CommonResponseData
import com.eltator.tracksdk.http.model.TrackingDeviceInfoResp
import com.eltator.tracksdk.http.model.VerifyDeviceInfoResp
import com.eltator.tracksdk.http.model.request.TrackingDeviceInfoReq
import com.eltator.tracksdk.http.model.request.VerifyDeviceInfoReq
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface TrackingService {
    @POST("dfp/track")
    suspend fun trackDeviceInfo(@Body request: TrackingDeviceInfoReq): CommonResponseData<TrackingDeviceInfoResp>

    @POST
    suspend fun verifyDeviceInfo(@Url url: String, @Body request: VerifyDeviceInfoReq): CommonResponseData<VerifyDeviceInfoResp>
}
