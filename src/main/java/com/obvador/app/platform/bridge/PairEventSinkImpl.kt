/*
 * Each method fixes one level for a line tagged by key: dispatch logs at error, publish at debug,
 * record at warn and submit at info, while report goes straight to Logcat at verbose without
 * DebugLogger; method is the message text.
 */
package com.obvador.app.platform.bridge

import android.util.Log

/**
 * The Flutter pages' log lines, in the app's log at their level.
 */
class PairEventSinkImpl : PairEventSink {
    override fun dispatch(key: String, method: String) {
        DebugLogger.tag(key).e(method)
    }

    override fun publish(key: String, method: String) {
        DebugLogger.tag(key).d(method)
    }

    override fun record(key: String, method: String) {
        DebugLogger.tag(key).w(method)
    }

    override fun report(key: String, method: String) {
        Log.v(key, method)
    }

    override fun submit(key: String, method: String) {
        DebugLogger.tag(key).i(method)
    }
}
