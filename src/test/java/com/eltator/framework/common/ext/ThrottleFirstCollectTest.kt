/*
 * Checks that throttleCollect passes only the first value of each 200 ms window. Values 1, 2 and 3
 * fall in one window, so only 1 passes. After a 300 ms pause, 4 opens a new window and 5 falls
 * inside it.
 */
package com.eltator.framework.common.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ThrottleFirstCollectTest {

    @Test
    fun onlyTheFirstValueOfEachWindowGoesThrough() = runBlocking {
        val taps = flow {
            emit(1); emit(2); emit(3)
            delay(300)
            emit(4); emit(5)
        }
        val passed = mutableListOf<Int>()
        taps.throttleCollect(FlowCollector { passed += it }, windowDuration = 200)
        assertEquals(listOf(1, 4), passed)
    }
}
