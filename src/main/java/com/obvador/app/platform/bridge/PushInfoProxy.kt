/*
 * The listener list is loaded once, on the first report. Each report then goes to every listener,
 * in ServiceLoader's order, on the caller's thread.
 */
package com.obvador.app.platform.bridge

import java.util.ServiceLoader

/** Hands the push that arrived to the app's push listeners (the ServiceLoader's [PushListener]s). */
object PushInfoProxy {
    private val listeners: List<PushListener> by lazy { ServiceLoader.load(PushListener::class.java).toList() }

    val reporter = Reporter()

    class Reporter internal constructor() {
        fun report(pushInfo: PushInfo) {
            listeners.forEach { it.onPushReceived(pushInfo) }
        }
    }
}
