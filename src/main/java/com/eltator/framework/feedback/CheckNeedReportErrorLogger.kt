/*
 * Error callback for the reopen-time feedback report that logs the throwable via DebugLogger.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger

internal object CheckNeedReportErrorLogger: (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    DebugLogger.error(it, "checkNeedNeedReportWhenOpenApp error")
  }
}
