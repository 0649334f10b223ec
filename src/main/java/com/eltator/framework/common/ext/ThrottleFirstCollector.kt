/*
 * Forwards a value to the wrapped collector only if more than windowDuration ms have passed since
 * the last forwarded value; dropped values are never replayed.
 */
package com.eltator.framework.common.ext

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ThrottleFirstCollector<T>(
    val ref: Ref.LongRef,
    val windowDuration: Long,
    val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val currentTime = System.currentTimeMillis()
        // Example: window 500, last forward at 1000; a value at 1500 is dropped, one at 1501
        // passes and moves the mark to 1501.
        if (currentTime - ref.element > windowDuration) {
            ref.element = currentTime
            collector.emit(value)
        }
    }
}
