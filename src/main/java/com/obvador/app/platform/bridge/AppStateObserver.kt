/*
 * Told when the app moves to the foreground and to the background.
 */
package com.obvador.app.platform.bridge

interface AppStateObserver {
    fun onForeground()

    fun onBackground()
}
