/*
 * Helpers that create, check and cancel coroutine scopes, and run a suspend block in a scope tied
 * to the caller's continuation. createScope adds a fresh Job when the context lacks one, so every
 * scope it builds has a Job that isScopeActive reads and cancelScope cancels.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun createScope(context: CoroutineContext): CoroutineScope {
    return ContextScope(
        if (context[Job.Key] != null)
            context
        else
            context + Jobs.newJob()
    )
}

fun isScopeActive(scope: CoroutineScope): Boolean {
    // A scope whose context holds no Job counts as active.
    return scope.coroutineContext[Job.Key]?.isActive ?: true
}

fun cancelScope(scope: CoroutineScope) {
    Jobs.cancel(scope.coroutineContext)
}

suspend fun <R> withScope(block: suspend CoroutineScope.() -> R): R {
    // Runs the block in a scoped coroutine bound to the caller's continuation.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation.context, continuation)
        UndispatchedStart.startUndispatchedOrReturn(coroutine, coroutine, block)
    }
}
