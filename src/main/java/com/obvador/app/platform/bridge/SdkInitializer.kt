package com.obvador.app.platform.bridge

import android.content.Context
import android.os.Looper

object SdkInitializer {
    fun init(context: Context, config: SdkConfig) {
        DebugLogger.minLevel = config.logLevel
        if (config.crashProtection) {
            // A crash off the main thread is logged and ends only that thread; the main thread's
            // crashes go on to the handler that was there.
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                if (thread === Looper.getMainLooper().thread) previous?.uncaughtException(thread, e)
                else DebugLogger.tag("SdkInitializer").e(e, "crash on ${thread.name}")
            }
        }
    }
}
