/*
 * Checks that DebugLogger's tag, withTag and untagged error calls each reach logcat with their
 * message and priority, as read back from Robolectric's ShadowLog.
 */
package com.obvador.app.platform.bridge

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DebugLoggerTest {

    @Test
    fun everyCallFormWritesItsLineToLogcat() {
        ShadowLog.clear()
        // The %d is filled in, giving "uploaded 3 files".
        DebugLogger.tag("Feedback").info("uploaded %d files", 3)
        DebugLogger.withTag("Feedback").warn("slow")
        DebugLogger.error(IllegalStateException("boom"), "report failed")

        val tagged = ShadowLog.getLogsForTag("Feedback")
        assertEquals(listOf("uploaded 3 files" to Log.INFO, "slow" to Log.WARN), tagged.map { it.msg to it.type })
        // (the background work of earlier tests' apps may log errors of its own)
        val error = ShadowLog.getLogs().single { it.type == Log.ERROR && it.msg.startsWith("report failed") }
        // The error line holds the message, a newline, then the exception's class and message.
        assertTrue(error.msg.startsWith("report failed\njava.lang.IllegalStateException: boom"))
    }
}
