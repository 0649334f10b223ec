/*
 * Runs flow collection in another coroutine context without dispatching. collectWithContext
 * installs that context's thread-local elements, starts the block on the current thread and
 * restores the earlier values when the block returns or suspends. The collector and channel
 * extensions wrap their receiver only when it is not already of the needed kind.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

// Runs the block in the given context's thread-local state without dispatching.
internal suspend fun <T, V> collectWithContext(
    context: CoroutineContext,
    value: V,
    oldValue: Any? = threadContextElements(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldValue = updateThreadContext(context, oldValue)
    // The finally restores the thread's earlier values whether the block completes, suspends or
    // throws, so the context's thread-locals stay only for this synchronous stretch.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
    } finally {
        restoreThreadContext(context, oldValue)
    }
}

internal fun <T> FlowCollector<T>.undispatched(context: CoroutineContext): FlowCollector<T> =
    undispatchedCollector(context)

internal fun <T> FlowCollector<T>.undispatchedCollector(context: CoroutineContext): FlowCollector<T> {
    // Sending and no-op collectors are returned as they are; every other collector is wrapped so
    // that its emissions run in the given context.
    return if (this is SendingCollector<*> ||
        this is NopCollector<*>
    ) {
        this
    } else {
        UndispatchedContextCollector(this, context)
    }
}

/**
 * Reuses the receiver when it already is a ChannelFlow, and otherwise adapts it.
 */
internal fun <T> ReceivingChannel<out T>.asChannelFlow(): ChannelFlow<T> =
    this as? ChannelFlow<T> ?: ChannelFlowOperatorImpl(this)
