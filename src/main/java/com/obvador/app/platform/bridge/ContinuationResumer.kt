package com.obvador.app.platform.bridge

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Uses the dispatcher from the continuation's own context. Without one, it falls back to a plain
 * resume.
 */
fun <T> ResumableContinuation<T>.resumeDispatched(value: T) {
    val dispatcher = context[CoroutineDispatcher.Key]
    if (dispatcher != null) {
        resumeUndispatched(dispatcher, value)
    } else {
        resume(value)
    }
}

fun ResumableContinuation<Any?>.resumeValue(value: Any?) {
    resumeDispatched(value)
}

fun ResumableContinuation<Any?>.resumeErrorValue(exception: Throwable) {
    resumeErrorDispatched(exception)
}

/**
 * Same dispatcher choice as resumeDispatched, for failures.
 */
fun ResumableContinuation<*>.resumeErrorDispatched(exception: Throwable) {
    val dispatcher = context[CoroutineDispatcher.Key]
    if (dispatcher != null) {
        resumeUndispatchedWithException(dispatcher, exception)
    } else {
        resumeWithException(exception)
    }
}
