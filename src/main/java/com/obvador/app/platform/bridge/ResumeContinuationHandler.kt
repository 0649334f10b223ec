/*
 * Completion handler that resumes the continuation with Unit whatever the cause, including failure
 * or cancellation.
 */
package com.obvador.app.platform.bridge

internal class ResumeContinuationHandler(private val continuation: Continuation<Unit>) : CompletionHandlerBase() {
    override operator fun invoke(cause: Throwable?) {
        continuation.resumeWith(Result.success(Unit))
    }
}
