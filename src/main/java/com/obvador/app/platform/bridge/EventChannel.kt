/*
 * Keeps observers in a copy-on-write list. post delivers on the main thread, and each observer
 * leaves once its owner reaches onDestroy.
 */
package com.obvador.app.platform.bridge

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One stream of the app's event bus: an event posted from any thread reaches, on the main thread,
 * each observer whose owner is not destroyed yet.
 */
class EventChannel<T : Any> {
    /**
     * Copy-on-write lets an observer be removed during a delivery, while the running loop still
     * walks its own snapshot.
     */
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    fun post(event: T) {
        runOnMainThread { observers.forEach { it(event) } }
    }

    fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        observers.add(observer)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                observers.remove(observer)
            }
        })
    }
}
