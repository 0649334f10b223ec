/*
 * Error callback for pulled feedback reports that logs the throwable under the FeedbackManager
 * tag.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger

internal object InitPullErrorHandler: (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    DebugLogger.logger("FeedbackManager").error("pull feedback report error: $it")
  }
}
