/*
 * Error callback that resumes an ActivityResult continuation with an exception unless the shared
 * flag shows it was already resumed.
 */
package com.eltator.framework.common.activityresult

import androidx.activity.result.ActivityResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

private class AwaitErrorHandler4(
    val resumed: Ref.BooleanRef,
    val continuation: Continuation<ActivityResult>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (!resumed.element) {
            // Any other holder of the same BooleanRef sees this and stays silent.
            resumed.element = true
            continuation.resumeWithException(it)
        }
    }
}
