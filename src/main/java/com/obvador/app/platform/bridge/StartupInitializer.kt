/*
 * Builds a new StartupCore for the application on each call and runs it.
 */
package com.obvador.app.platform.bridge

import android.app.Application
import com.eltator.startup.StartupCore

object StartupInitializer {
    /** Runs the startup graph of the app's process; returns once its async tasks are done or timed out. */
    fun start(app: Application) = StartupCore(app).startup()
}
