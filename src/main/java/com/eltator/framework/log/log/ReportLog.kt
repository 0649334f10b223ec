/*
 * Application-wide logging entry point that sends each message to two printers. One stores it in
 * the log database and the other hands it to a Timber strategy.
 */
package com.eltator.framework.log.log

import android.os.Build
import com.obvador.app.platform.bridge.Logger
import com.obvador.app.platform.bridge.StrategyLogger
import com.obvador.app.platform.bridge.TimberStrategy
import com.eltator.framework.common.utils.ApkUtils

object ReportLog {

    private val aLogger by lazy {
        Logger()
    }

    private val timberStrategy by lazy {
        TimberStrategy(true)
    }

    /**
     * Runs on first access to ReportLog, so the version line is logged before any caller's
     * message.
     */
    init {
        aLogger.addPrinter(StrategyLogger(ALogStrategy()))
        aLogger.addPrinter(
            StrategyLogger(
                timberStrategy
            )
        )
        report(
            tag = "feedback",
            message = "<---version: ${ApkUtils.versionName}, os_version: ${Build.VERSION.SDK_INT}-->"
        )
    }

    /**
     * Logs at error level, while report logs at info level.
     */
    fun log(tag: String?, message: String) {
        aLogger.error(tag, message)
    }

    fun report(tag: String?, message: String) {
        aLogger.info(tag, message)
    }
}
