/*
 * Fails a suspended ActivityResult wait with the given Throwable, at most once per shared flag.
 */
package com.eltator.framework.common.activityresult

import androidx.activity.result.ActivityResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

private class AwaitErrorHandler2(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<ActivityResult>

) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (!resumed.element) {
            // The flag is set first because resuming a continuation twice throws
            // IllegalStateException.
            resumed.element = true
            continuation.resumeWithException(it)
        }
    }
}
