/*
 * Supplies withContext, launch and async that take the scope as a parameter. They are built on
 * kotlinx.coroutines internals, and the Suppress annotation allows those internal members to be
 * referenced. withContext chooses among three ways of running a block, and launch and async choose
 * a lazy or an active coroutine from the start mode. Each then starts its coroutine with the
 * block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obvador.app.platform.bridge

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.newCoroutineContext

suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        // compute new context
        val oldContext = uCont.context
        // Merges the caller's context with the argument, so elements in the argument override the
        // matching ones in the caller's context.
        val newContext = oldContext.newCoroutineContext(context)
        newContext.checkCoroutineContext()
        // fast path 1 -- new context is the same as the old one
        if (newContext === oldContext) {
            // The context is unchanged, so the block runs undispatched in the caller's frame, and
            // its value or the suspension marker is returned directly.
            val coroutine = DispatchedCoroutineHook(
                newContext,
                uCont
            )
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(
                coroutine,
                block
            )
        }
        // fast path 2 -- same continuation interceptor as the old one
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = UndispatchedCoroutineHook(
                newContext,
                uCont
            )
            val threadContext = coroutine.context
            // The dispatcher matches but other elements differ, so thread-local state for the new
            // context is installed for the run and restored in finally, even if the block throws.
            val oldValue = updateThreadContext(threadContext, null)
            return@suspendCoroutineUninterceptedOrReturn try {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(threadContext, oldValue)
            }
        }
        // slowest path -- use new dispatcher
        val coroutine = BlockingCoroutineHook(
            newContext,
            uCont
        )
        // A different dispatcher is needed, so the block is dispatched through the new context;
        // getResult's value is handed back to suspendCoroutineUninterceptedOrReturn.
        block.startCancellable(coroutine, coroutine)
        coroutine.getResult()
    }
}


fun launch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = scope.newCoroutineContext(context)
    // With CoroutineStart.LAZY the coroutine keeps the block and does not run it at once; any
    // other mode creates an already active coroutine.
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): DeferredValue<T> {
    val newContext = scope.newCoroutineContext(context)
    // Uses the same lazy-or-active choice as launch, but the coroutine returned also carries the
    // block's result of type T.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}
