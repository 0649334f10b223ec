package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.feedback.protocol.PullFeedbackAckRequest
import com.eltator.framework.feedback.protocol.PullFeedbackBroadcast
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.framework.log.LogCollector

internal class InitPullLambda(
  private val broadcast: PullFeedbackBroadcast,
  private val manager: FeedbackManager
) {
  suspend operator fun invoke() {
    DebugLogger.logger("FeedbackManager").info("receive pull broadcast $broadcast, send ack and feedback")
    val api = HttpSecurityProtocol
      .createApi(appKey = manager.config.appKey, publicKey = manager.config.publicKey)
      .create(FeedbackApi::class.java)
    val url = manager.baseUrl + "/feedbackTask"
    // The ack is sent before the feedback. If the ack throws, no feedback is sent.
    val ackResp: CommonResponseData = api.sendPullAck(
      url,
      PullFeedbackAckRequest(
        broadcastId = broadcast.id,
        deviceId = manager.config.deviceId,
        deviceIdVersion = manager.config.deviceIdProvider(),
        userToken = manager.config.userToken,
        appVersion = manager.config.appVersion,
        appVersionInProtocol = manager.config.appVersionProvider()
      ))
    DebugLogger.logger("FeedbackManager").info("send ack response $ackResp")
    manager.sendFeedback(
      0,
      note = "Auto fetch logs ${broadcast.id}",
      collectRules = if (broadcast.start == null || broadcast.end == null) {
        null
      } else {
        arrayOf(
          LogCollector.ByTimeCollector(
            broadcast.start!!,
            broadcast.end!!)
        )
      },
      uploadImmediate = false,
      onSuccess = InitPullSuccessLogger(broadcast),
      onError = InitPullErrorHandler
    )
  }
}
