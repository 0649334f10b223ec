/*
 * Log strategy that turns each message into a LogInfo row and inserts it through LogDbManager
 * inside a launched coroutine.
 */
package com.eltator.framework.log.log

import com.obvador.app.platform.bridge.LogStrategy
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.ext.safeRunOnIO
import com.eltator.framework.log.db.LogDbManager

class ALogStrategy : LogStrategy {
    override fun log(level: Int, tag: String?, message: String) {
        val logInfo = LogUtil.buildLogInfo(level, tag ?: "", message)
        // A null result means no ReportLog caller frame was found, and such messages are dropped.
        if (logInfo != null) {
            launchInGlobal {
                safeRunOnIO {
                    LogDbManager.insertLog(logInfo)
                }
            }
        }
    }
}
