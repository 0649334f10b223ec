/*
 * Forwards each IMSocketManager event code into the producer's channel after logging it, and stays
 * suspended until the channel closes, then unregisters the callback.
 */
package com.eltator.service

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.IntCallback
import com.eltator.imsocket.IMSocketManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<Int>.stateEventProducer() {
    val callback = IntCallback {
        DebugLogger.forTag("ServiceCore").info("onHandle $it")
        trySend(it)
    }
    IMSocketManager.registerEventHandler(callback)
    awaitClose {
        IMSocketManager.unregisterEventHandler(callback)
    }
}
