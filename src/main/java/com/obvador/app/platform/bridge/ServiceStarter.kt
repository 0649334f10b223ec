package com.obvador.app.platform.bridge

/**
 * Starts the app's services from the Application.
 */
object ServiceStarter {
    fun start() {
    }
}
