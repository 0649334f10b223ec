/*
 * Helpers that read the Job out of a coroutine context to cancel it, demand it or check its state,
 * plus a factory for new jobs.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * A context without a Job is left untouched and no error is raised.
 */
fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    this[Job]?.cancel(cause)
}

fun CoroutineContext.requireJob() = this[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $this")

/**
 * Throws the job's own cancellation exception as soon as the job is no longer active.
 */
fun Job.ensureActive() {
    if (!isActive) {
        throw getCancellationException()
    }
}

fun CoroutineContext.cancelChildren() {
    this[Job]?.CoroutineContextChecks()
}

fun createJob(parent: Job? = null): CompletableJob = JobImpl(parent)

// Disposes the given handle once this job completes
fun Job.invokeOnCompletion(handle: Disposable): Disposable = invokeOnCompletion(DisposableHandler(handle))
