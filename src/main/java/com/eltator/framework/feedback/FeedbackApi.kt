package com.eltator.framework.feedback

import com.eltator.framework.feedback.protocol.AutoFeedbackRequest
import com.eltator.framework.http.security.data.CommonResponseData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The feedback server, through the signed gateway.
 */
interface FeedbackApi {
    @POST
    suspend fun report(@Url url: String, @Body body: FeedbackRequestData): CommonResponseData<Any?>

    @POST
    suspend fun autoReport(@Url url: String, @Body body: AutoFeedbackRequest): CommonResponseData<Any?>
}
