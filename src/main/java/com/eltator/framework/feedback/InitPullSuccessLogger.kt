/*
 * Success callback that logs the broadcast whose pulled feedback report was sent, under the
 * FeedbackManager tag.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.feedback.protocol.PullFeedbackBroadcast

internal class InitPullSuccessLogger(
  private val broadcast: PullFeedbackBroadcast
): () -> Unit {
  override fun invoke() {
    DebugLogger.logger("FeedbackManager").info("pull feedback report success: $broadcast")
  }
}
