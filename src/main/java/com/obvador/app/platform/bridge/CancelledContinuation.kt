/*
 * Marks a continuation as completed exceptionally by cancellation. When no cause is given, it
 * builds a CancellationException that names the continuation.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class CancelledContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {

    /**
     * Starts at 0 and becomes 1 when tryResume first succeeds. It changes only through
     * resumedUpdater's compare-and-set, so only one call can succeed.
     */
    @Volatile
    private var _resumed = 0

    companion object {
        @JvmField
        val resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation::class.java, "_resumed")
    }

    // returns false when was already resumed
    fun tryResume(): Boolean = resumedUpdater.compareAndSet(this, 0, 1)
}
