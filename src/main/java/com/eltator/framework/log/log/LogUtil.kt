/*
 * Builds LogInfo rows from a log call by reading the current thread's stack to find the code that
 * called ReportLog. Each row is stamped with a formatted time and a level name. The shared date
 * formatter is created lazily and guarded by its own lock.
 */
package com.eltator.framework.log.log

import android.annotation.SuppressLint
import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import com.eltator.framework.log.db.LogInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal object LogUtil {

    fun buildLogInfo(level: Int, tag: String, message: String): LogInfo? {
        val thread = Thread.currentThread()
        val stacks = thread.stackTrace

        if (stacks.isEmpty()) return null
        // The caller's frame is the one right after the ReportLog frame
        var stackOffset = stacks.indexOfFirst {
            it.className == ReportLog::class.java.name
        }
        // The trace runs innermost first, so the match is the innermost ReportLog frame. If that
        // frame is last, the bounds check below returns null.
        if (stackOffset > -1) stackOffset += 1
        if (stackOffset > -1 && stackOffset < stacks.size) {
            val element = stacks[stackOffset]
            return LogInfo(
                logId = null,
                time = getCurrentTime(),
                text = message,
                level = getLevelName(level),
                tag = tag,
                method = element.methodName,
                line = element.lineNumber,
                thread = thread.name ?: "",
                file = (element.fileName ?: "")
            )
        }
        return null
    }

    @delegate:SuppressLint("SimpleDateFormat")
    private val sdf by lazy {
        // Z writes a numeric offset such as +0530.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }

    private fun getCurrentTime(): String {
        // Re-reads the default zone each call so a zone change on the device is reflected; the
        // shared formatter is used only while holding its lock.
        synchronized(sdf) {
            sdf.timeZone = TimeZone.getDefault()
            return sdf.format(Date(System.currentTimeMillis()))
        }
    }

    /**
     * Maps android.util.Log priority constants to names, and any other value gives UNKNOWN.
     */
    fun getLevelName(level: Int): String = when (level) {
        VERBOSE -> "VERBOSE"
        DEBUG -> "DEBUG"
        INFO -> "INFO"
        WARN -> "WARN"
        ERROR -> "ERROR"
        ASSERT -> "ASSERT"
        else -> "UNKNOWN"
    }

    /**
     * Uses only the raw offset, ignoring daylight saving, and truncates toward zero: +5:30 gives
     * GMT+5, -3:30 gives GMT-3 and zero gives GMT0.
     */
    fun formatGmtOffset(tz: TimeZone): String {
        val offsetMillis = tz.rawOffset.toLong()
        val offsetHours: Long = TimeUnit.MILLISECONDS.toHours(offsetMillis)
        return if (offsetHours > 0) {
            String.format("GMT+%d", offsetHours)
        } else String.format("GMT%d", offsetHours)
    }
}
