/*
 * A deferred coroutine created inactive: its block is prepared up front but runs only once the
 * coroutine is started.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

class LazyDeferredCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(parentContext, false) {
    /**
     * This coroutine is both the block's scope and its completion, so the block's result completes
     * this deferred.
     */
    private val blockContinuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        blockContinuation.startCoroutineCancellable(this)
    }
}
