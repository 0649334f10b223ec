/*
 * An implementation exposes its StartupInfo and does its work in start.
 */
package com.obvador.app.platform.bridge

/**
 * One task of the startup graph: what it is and needs ([info]) and the work itself.
 */
interface Startup {
    val info: StartupInfo

    fun start()
}
