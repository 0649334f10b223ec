/*
 * Wall-clock time in microseconds at millisecond precision: 1500 ms yields 1500000.
 */
package com.obvador.app.platform.bridge

internal object SystemClockSource : TimeSource {
    override fun nowMicros(): Long = System.currentTimeMillis() * 1_000
}
