package com.eltator.imsocket.dispatcher

import com.obvador.app.platform.bridge.IntCallback
import java.util.concurrent.CopyOnWriteArrayList

internal object IMEventDispatcher : Dispatcher<Int>("IMEventDispatcher") {

    val listeners = CopyOnWriteArrayList<IntCallback>()

    fun enqueue(i: Int): Boolean {
        // A status equal to the newest still-queued one is dropped and returns false. Items
        // already taken are not compared.
        val last = queue.peekLast()
        if (last == null || last != i) {
            return queue.offerLast(i)
        }
        return false
    }

    override suspend fun dispatch() {
        val i = take()

        for (listener in listeners.toTypedArray().reversed()) {
            listener.onResult(i)
        }
    }
}
