/*
 * Holds the result of a resumed cancellable continuation together with optional cancellation
 * callbacks; dispatchCancel runs whichever callbacks are set, the cancel handler before
 * onCancellation.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.CancellableContinuation
data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: Consumer<Throwable>? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * True exactly when a cancelCause has been recorded.
     */
    val isCancelled: Boolean get() = cancelCause != null

    fun dispatchCancel(continuation: CancellableContinuation<*>, cause: Throwable) {
        cancelHandler?.let { continuation.callCancelHandler(it, cause) }
        onCancellation?.let { continuation.callOnCancellation(it, cause) }
    }
}
