/*
 * initialize must run before context is read, because reading it earlier throws. It keeps the
 * application context, and settings can be replaced at any time.
 */
package com.obvador.app.platform.bridge

import android.content.Context

/**
 * What the startup graph runs with: the app's context and its settings.
 */
object StartupEnvironment {
    /** Tasks left out by name, and how long (ms) the app's start waits for the async ones. */
    class Settings(val excluded: Set<String> = emptySet(), val asyncTimeout: Long = 10_000)

    lateinit var context: Context
        private set

    var settings = Settings()

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
