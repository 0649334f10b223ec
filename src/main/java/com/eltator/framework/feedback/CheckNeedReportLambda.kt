/*
 * Sends a pending feedback report when a flag in the feedback key-value store is set, and clears
 * that flag.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger

internal class CheckNeedReportLambda(
  private val manager: FeedbackManager
) {

  suspend operator fun invoke() {
    // 上次标记了需要在重新打开应用时自动上报
    if (manager.frameworkFeedBackKv.getBoolean("need_auto_report_when_reopen")){
      DebugLogger.debug("checkNeedNeedReportWhenOpenApp true")
      val onProgressNote = manager.frameworkFeedBackKv.getString(
        "need_auto_report_when_reopen_id"
      )
      // Both keys are removed before sending, so a later run of this check does not send the
      // report again, even if this send fails.
      manager.frameworkFeedBackKv.remove("need_auto_report_when_reopen")
      manager.frameworkFeedBackKv.remove("need_auto_report_when_reopen_id")
      manager.sendFeedback(
        0,
        feedback = "report when open app $onProgressNote",
        onError = CheckNeedReportErrorLogger,
        onSuccess = CheckNeedReportSuccessLogger
      )
    }
  }

}
