/*
 * Adapts AbstractCoroutine to DeferredValue: await suspends for the internal result and value
 * reads the finished one, and both cast it unchecked to T.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine with the result of type [T] which can be awaited until its completion.
 */
open class DeferredCoroutine<T>(context: CoroutineContext, active: Boolean)
    : AbstractCoroutine<T>(context, true, active), DeferredValue<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T


    override val value: T
        @Suppress("UNCHECKED_CAST")
        get() {
            return getCompletedInternal() as T
        }
}
