/*
 * handleMessage gets a push's data as string pairs. updateToken receives a new push token as text.
 */
package com.obvador.app.platform.bridge

/** Bloomreach's push handling (found through ServiceLoader); the app has no implementation of it. */
interface BloomreachService {
    /** Whether the message was Bloomreach's and is handled. */
    fun handleMessage(data: Map<String, String>): Boolean

    fun updateToken(token: String)
}
