/*
 * Passes the logs held in the shared reference to manager.checkLogSize and returns its result, or
 * an empty list when that result is null.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.CollectionUtils
import com.eltator.framework.log.db.LogInfo
import kotlin.jvm.internal.Ref

internal class ExecUploadTaskLambda(
  private val manager: FeedbackManager,
  private val dbLogs: Ref.ObjectRef<List<LogInfo>>
) {

  suspend operator fun invoke(): List<LogInfo> {
    return manager.checkLogSize(dbLogs.element) ?: CollectionUtils.emptyList()
  }

}
