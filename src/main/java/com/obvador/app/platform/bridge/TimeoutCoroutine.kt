/*
 * When run, cancels the wrapped coroutine with a TimeoutCancellationException that carries
 * timeMillis, the context's delay and this coroutine.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay

class TimeoutCoroutine<U, in T : U>(
    @JvmField val timeMillis: Long,
    uCont: Continuation<U>
) : DispatchedCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() {
        cancelCoroutine(TimeoutCancellationException(timeMillis, context.delay, this))
    }

    /**
     * Appends the limit to the debug name, for example a 500 ms timeout adds "(timeMillis=500)".
     */
    override fun nameString(): String =
        "${super.nameString()}(timeMillis=$timeMillis)"
}
