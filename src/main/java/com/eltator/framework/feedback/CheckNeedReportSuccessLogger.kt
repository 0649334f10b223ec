/*
 * Success callback for the reopen-time feedback report that only writes a debug log line.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger

internal object CheckNeedReportSuccessLogger: () -> Unit {
  override fun invoke() {
    DebugLogger.debug("checkNeedNeedReportWhenOpenApp success")
  }
}
