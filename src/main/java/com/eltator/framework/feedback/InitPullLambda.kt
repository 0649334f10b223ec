/*
 * Answers a server pull broadcast in two steps. It first sends an acknowledgement through a
 * Retrofit client that HttpSecurityProtocol builds from the app key and secret. It then asks the
 * manager to send feedback, limited to the broadcast's time range when one is given.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.feedback.protocol.PullFeedbackAckRequest
import com.eltator.framework.feedback.protocol.PullFeedbackBroadcast
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.framework.log.LogCollector
import com.eltator.framework.common.utils.DeviceUtils

internal class InitPullLambda(
  private val broadcast: PullFeedbackBroadcast,
  private val manager: FeedbackManager
) {
  suspend operator fun invoke() {
    DebugLogger.logger("FeedbackManager").info("receive pull broadcast $broadcast, send ack and feedback")
    val api = HttpSecurityProtocol
      .createRetrofit(appkey = manager.config.appKey, appSecret = manager.config.appSecret)
      .create(FeedbackApi::class.java)
    val url = manager.baseUrl + "/feedbackTask"
    // The ack result is only logged, and sendFeedback runs whatever it contains. An exception from
    // sendPullAck ends the call before any feedback is sent.
    val ackResp: CommonResponseData<*> = api.sendPullAck(
      url,
      PullFeedbackAckRequest(
        id = broadcast.id,
        deviceId = DeviceUtils.getDeviceId(),
        uid = manager.config.userId,
        appVersion = manager.config.appVersion,
      ))
    DebugLogger.logger("FeedbackManager").info("send ack response $ackResp")
    manager.sendFeedback(
      0,
      feedback = "Auto fetch logs ${broadcast.id}",
      rules = if (broadcast.start == null || broadcast.end == null) {
        null
      } else {
        arrayOf(
          LogCollector.ByTimeCollector(
            broadcast.start!!,
            broadcast.end!!)
        )
      },
      onSuccess = InitPullSuccessLogger(broadcast),
      onError = InitPullErrorHandler
    )
  }
}
