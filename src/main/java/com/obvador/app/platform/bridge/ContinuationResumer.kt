/*
 * Resume helpers for CancellableContinuation. When the continuation's context holds a
 * CoroutineDispatcher, the value or exception is delivered with resumeUndispatched, which runs the
 * continuation in the caller's thread instead of dispatching it. With no dispatcher they fall back
 * to plain resume. The OptIn covers those experimental calls.
 */
@file:OptIn(ExperimentalStdlibApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package com.obvador.app.platform.bridge

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

fun <T> CancellableContinuation<T>.resumeDispatched(value: T) {
    val dispatcher = context[CoroutineDispatcher.Key]
    if (dispatcher != null) {
        dispatcher.resumeUndispatched(value)
    } else {
        resume(value)
    }
}

fun CancellableContinuation<Any?>.resumeValue(value: Any?) {
    resumeDispatched(value)
}

fun CancellableContinuation<Any?>.resumeErrorValue(exception: Throwable) {
    resumeErrorDispatched(exception)
}

fun CancellableContinuation<*>.resumeErrorDispatched(exception: Throwable) {
    val dispatcher = context[CoroutineDispatcher.Key]
    if (dispatcher != null) {
        dispatcher.resumeUndispatchedWithException(exception)
    } else {
        resumeWithException(exception)
    }
}
