/*
 * Logs launch milestones to Logcat, with the time since the previous event and the time since this
 * object was first loaded.
 */
package com.obvador.app.platform.bridge

import android.annotation.SuppressLint
import android.util.Log

object AppLogger {

    private var lastEventTime = System.currentTimeMillis()
    private val processStartTime = lastEventTime

    @SuppressLint("LogNotTimber")
    fun logEvent(event: String) {
        Log.i("LaunchTimer", "$event(gap: ${System.currentTimeMillis() - lastEventTime}ms, total：${System.currentTimeMillis() - processStartTime}ms)")
        // Becomes the baseline for the next event's gap.
        lastEventTime = System.currentTimeMillis()
    }
}
