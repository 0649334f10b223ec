/*
 * Once start runs, started stays true; its setter is private to this object.
 */
package com.obvador.app.platform.bridge

/**
 * Whether the terra container runs its background tasks; the config turns it on.
 */
object BackgroundTasks {
    var started = false
        private set

    fun start() {
        started = true
    }
}
