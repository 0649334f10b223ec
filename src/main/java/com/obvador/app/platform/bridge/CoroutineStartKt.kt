@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Runs [block] directly with [coroutine] as its continuation and completes the coroutine
 * with the outcome. Returns [COROUTINE_SUSPENDED] while the block or the coroutine's
 * children are still running, otherwise the final value; a failure is rethrown.
 */
fun <T, R> startUndispatchedOrReturn(coroutine: DispatchedCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    // A throw from the block is captured as a state so it goes through the same completion path as
    // a normal result.
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    // The block suspended, so the coroutine will be completed later by its own resumption, not
    // here.
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // This completes the coroutine only once; children still running keep it in a waiting state.
    val state = coroutine.makeCompletingOnce(result)
    // Children are still active, so the caller must suspend until they finish.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    // A failure recorded on the coroutine, including one from a child or a cancellation, is
    // rethrown to the caller.
    if (state is CompletedExceptionally) {
        throw state.cause
    }
    return unboxState(state)
}

/**
 * Starts [block] in the current thread with the thread context of [completion] applied,
 * then resumes [completion] with the result unless the block suspended.
 */
fun <T> startCoroutineCancellable(block: suspend () -> T, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value: Any?
    try {
        val context = completion.context
        // The context elements of the completion are installed only for the synchronous part of
        // the block and restored even if it throws.
        val oldValue = updateThreadContext(context, null)
        try {
            value = (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered through the completion rather than to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // When the block suspended, the completion is resumed later by the block itself.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startCoroutineCancellable] for a block that takes a [receiver].
 */
fun <R, T> startCoroutineCancellableWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value: Any?
    try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            value = (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Like [startUndispatchedOrReturn], but a timeout raised for [coroutine] itself does not
 * fail the call: the block's own result is returned (or its own failure rethrown) instead.
 */
fun <T, R> startUndispatchedOrReturnIgnoreTimeout(coroutine: DispatchedCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a timeout raised for this very coroutine is ignored; any other failure, or a
        // timeout of an outer scope, is rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
            throw cause
        }
        // The timeout is ignored, but the block's own failure still propagates.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        // The block's direct result is returned, not the timed-out state.
        return result
    }
    return unboxState(state)
}
