package com.eltator.framework.feedback

import com.eltator.framework.feedback.protocol.AutoFeedbackRequest
import com.eltator.framework.feedback.protocol.PullFeedbackAckRequest
import okhttp3.ResponseBody
import retrofit2.Response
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

    /** The stored log entries, as plain JSON with the client headers. */
    @POST
    suspend fun uploadBatch(@Url url: String, @Body body: AutoFeedbackRequest): Response<ResponseBody>

    @POST
    suspend fun sendPullAck(@Url url: String, @Body body: PullFeedbackAckRequest): CommonResponseData<Any?>
}
