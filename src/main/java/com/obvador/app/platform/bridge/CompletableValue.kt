/*
 * Deferred-style value built on JobSupport. complete and completeExceptionally move the job to its
 * completing state. await and completed read that stored state back and cast it to T.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
class CompletableValue<T>(parent: Job?) : CompletableSource<T>, JobSupport(
    true
) {
    init {
        initParentJob(parent)
    }

    override val isCancellable: Boolean
        get() = true

    override suspend fun await(): T {
        val state = awaitInternal()
        return state as T
    }

    override fun complete(value: T): Boolean = makeCompleting(value)

    override fun completeExceptionally(exception: Throwable): Boolean {
        // The failure is wrapped in CompletedExceptionally, so the stored state can be told apart
        // from a normal value of T.
        return makeCompleting(
            CompletedExceptionally(
                exception
            )
        )
    }

    override val completed: T
        get() {
            val state = getCompletedInternal()
            return state as T
        }
}
