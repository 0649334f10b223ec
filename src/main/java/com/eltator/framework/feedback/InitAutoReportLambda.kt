/*
 * Runs an upload at once and then after each intervalMillis delay, stopping once the given scope
 * is no longer active.
 */
package com.eltator.framework.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay

internal class InitAutoReportLambda(private val manager: FeedbackManager) {
  suspend operator fun invoke(scope: CoroutineScope) {
    if (!scope.isActive) return
    manager.execUploadTask()
    while (true) {
      delay(manager.config.reportConfig.intervalMillis)
      if (scope.isActive.not()) return
      manager.execUploadTask()
    }
  }
}
