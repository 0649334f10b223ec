package com.obvador.app.platform.bridge

import kotlin.coroutines.CoroutineContext

/**
 * saveState returns the previous value so that restoreState can put it back after the coroutine
 * leaves the thread.
 */
interface ThreadLocalElement<S> : CoroutineContext.Element {
    /**
     * Saves the thread-local state for [context].
     */
    fun saveState(context: CoroutineContext): S?

    /**
     * Restores the thread-local state saved by [saveState].
     */
    fun restoreState(context: CoroutineContext, oldState: S)
}
