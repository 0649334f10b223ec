/*
 * A single STAT_LOG-tagged logger; e reorders its arguments so the throwable goes first.
 */
package com.obvador.app.platform.bridge

/** The statistics SDK's log. */
object LogUtil {
    private val log = DebugLogger.tag("STAT_LOG")

    fun d(msg: String) = log.d(msg)

    fun info(msg: String) = log.i(msg)

    fun e(msg: String, t: Throwable?) = log.e(t, msg)
}
