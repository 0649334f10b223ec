/*
 * Collects a flow through a ThrottleFirstCollector, passing on a value only when more than
 * windowDuration ms have passed since the last forwarded one.
 */
package com.eltator.framework.common.ext

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

suspend fun <Any> Flow<Any>.throttleCollect(collector: FlowCollector<Any>, windowDuration: Long) {
    // Starts at 0, so the first value passes unless windowDuration exceeds the current epoch
    // millis.
    val ref = Ref.LongRef()
    this.collect(ThrottleFirstCollector<Any>(ref, windowDuration, collector))
}
