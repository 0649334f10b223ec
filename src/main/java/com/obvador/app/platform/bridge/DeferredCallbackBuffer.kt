/*
 * Queues items until flush runs, then replays them to the callback in arrival order; after that,
 * each delivered item goes straight to the callback. The completed flag is read without the lock
 * as a fast path and checked again under it, so an item that races with flush either lands in the
 * snapshot or is invoked directly.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class DeferredCallbackBuffer<T>(
    private val callbackInvoker: (T) -> Unit,
    private val bufferingCondition: (() -> Boolean)? = null
) {
    private val lock = ReentrantLock()
    private val pendingItems = mutableListOf<T>()
    var completed = false
        private set

    fun deliver(data: T) {
        // When the optional condition holds, the buffer completes before this item, so the item is
        // invoked directly rather than queued.
        if (bufferingCondition?.invoke() == true) {
            flush()
        }
        if (completed) {
            callbackInvoker.invoke(data)
            return
        }
        val shouldInvoke = lock.withLock {
            if (completed) {
                true
            } else {
                pendingItems.add(data)
                false
            }
        }
        if (shouldInvoke) {
            callbackInvoker.invoke(data)
        }
    }

    fun flush() {
        if (completed) return
        val snapshot = lock.withLock {
            if (completed) return
            completed = true
            pendingItems.toList().also { pendingItems.clear() }
        }
        snapshot?.forEach(callbackInvoker::invoke)
    }

    /**
     * Only affects items still queued; after flush there is nothing left to remove.
     */
    fun removePending(data: T) {
        lock.withLock {
            pendingItems.remove(data)
        }
    }
}
