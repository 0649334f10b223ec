/*
 * Result callback that resumes the waiting continuation with the ActivityResult if no callback
 * holding the same flag has done so.
 */
package com.eltator.framework.common.activityresult

import androidx.activity.result.ActivityResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

private class AwaitResultHandler4(
    val resumed: Ref.BooleanRef,
    val continuation: Continuation<ActivityResult>

) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (!resumed.element) {
            resumed.element = true
            continuation.resume(it)
        }
    }
}
