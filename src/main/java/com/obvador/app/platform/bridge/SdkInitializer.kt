/*
 * init must run before enableLog, because enableLog reads the lateinit config and throws until it
 * is set.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.os.Looper
import java.io.File

object SdkInitializer {
    lateinit var config: SdkConfig

    fun init(context: Context, config: SdkConfig) {
        // Stored first because enableLog below reads it.
        this.config = config
        DebugLogger.minLevel = config.logLevel
        enableLog(true)
        if (config.crashProtection) {
            // A crash off the main thread is logged and ends only that thread; the main thread's
            // crashes go on to the handler that was there.
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            // Calling init twice wraps this wrapper too, because the previous handler is then this
            // lambda.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                if (thread === Looper.getMainLooper().thread) previous?.uncaughtException(thread, e)
                else DebugLogger.tag("SdkInitializer").e(e, "crash on ${thread.name}")
            }
        }
    }

    /** Turns the log files in [SdkConfig.logDirectory] on or off. */
    fun enableLog(enabled: Boolean) {
        // Null turns file logging off. The folder is read from the config on every call.
        DebugLogger.logDirectory = if (enabled) File(config.logDirectory) else null
    }
}
