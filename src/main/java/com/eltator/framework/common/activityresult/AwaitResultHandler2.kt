/*
 * Delivers an ActivityResult to a suspended coroutine once; the shared BooleanRef makes every
 * later call a no-op.
 */
package com.eltator.framework.common.activityresult

import androidx.activity.result.ActivityResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

private class AwaitResultHandler2(
    private val resumed: Ref.BooleanRef,
    private val continuation: Continuation<ActivityResult>

) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        if (!resumed.element) {
            // Marked before resume so any callback sharing this flag cannot resume again.
            resumed.element = true
            continuation.resume(it)
        }
    }
}
