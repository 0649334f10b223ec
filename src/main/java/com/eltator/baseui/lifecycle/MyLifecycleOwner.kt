/*
 * Lets code drive an AndroidX lifecycle by hand. Each public method posts one event to a
 * LifecycleRegistry that this object owns, and the constructor can post ON_CREATE straight away.
 * The registry works out its state from each event, so callers decide the order, for example
 * create, start, resume, then pause, stop, destroy.
 */
package com.eltator.baseui.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class MyLifecycleOwner(shouldCreate : Boolean = true) : LifecycleOwner {
    private val _lifecycle : LifecycleRegistry by lazy { LifecycleRegistry(this) }
    private val lifecycleObserver : DefaultLifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onCreate(owner : LifecycleOwner) {
                create()
            }

            override fun onStart(owner : LifecycleOwner) {
                start()
            }

            override fun onResume(owner : LifecycleOwner) {
                resume()
            }

            override fun onPause(owner : LifecycleOwner) {
                pause()
            }

            override fun onStop(owner : LifecycleOwner) {
                stop()
            }

            override fun onDestroy(owner : LifecycleOwner) {
                destroy()
            }
        }
    }

    /**
     * Goes through getLifecycle, so the first event also builds the lazy registry with this object
     * as its owner.
     */
    private fun dispatchEvent(event : Lifecycle.Event) = lifecycle.handleLifecycleEvent(event)

    init {

        // With the default true, the owner moves from INITIALIZED to CREATED before the
        // constructor returns. Pass false to send ON_CREATE later through create().
        if (shouldCreate)
            create()
    }

    fun destroy() {
        dispatchEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun start() {
        dispatchEvent(Lifecycle.Event.ON_START)
    }

    fun stop() {
        dispatchEvent(Lifecycle.Event.ON_STOP)
    }

    fun resume() {
        dispatchEvent(Lifecycle.Event.ON_RESUME)
    }

    fun create() {
        dispatchEvent(Lifecycle.Event.ON_CREATE)
    }

    fun pause() {
        dispatchEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * The return type is narrowed to LifecycleRegistry, so callers get the registry type and not
     * only Lifecycle.
     */
    override fun getLifecycle() : LifecycleRegistry {
        return _lifecycle
    }
}
