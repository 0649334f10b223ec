/*
 * Implements a coroutine Continuation with an empty context whose resumeWith ignores every result
 * and exception it receives.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContinuation : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
    }
}
