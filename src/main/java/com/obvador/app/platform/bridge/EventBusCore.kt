/*
 * Hands out one shared EventChannel per name, created on first request and never removed.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.ConcurrentHashMap

/** The app's event bus: one [EventChannel] a name. */
object EventBusCore {
    private val channels = ConcurrentHashMap<String, EventChannel<Any>>()

    fun channel(name: String): EventChannel<Any> = channels.getOrPut(name) { EventChannel() }
}
