/*
 * Writes through DebugLogger, under the tag Startup, at debug level.
 */
package com.obvador.app.platform.bridge

import sg.bigo.stalar.util.debugEnabled

/** The startup graph's log; a message is only made when the build logs debug lines. */
object StartupLogger {
    fun log(message: () -> String) {
        if (debugEnabled) DebugLogger.tag("Startup").d(message())
    }
}
