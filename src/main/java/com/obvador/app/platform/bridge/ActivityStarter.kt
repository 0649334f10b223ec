/*
 * Launches an intent from any context. A missing activity becomes false and a warning log; only
 * ActivityNotFoundException is caught, and other exceptions still propagate.
 */
package com.obvador.app.platform.bridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object ActivityStarter {
    /** Starts [intent]; false when no app on the device can take it. */
    fun startActivity(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        DebugLogger.tag("ActivityStarter").w("no activity for $intent")
        false
    }
}
