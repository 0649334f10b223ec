/*
 * TickSource reading System.nanoTime, whose monotonic nanoseconds suit elapsed-time measurement.
 */
package com.obvador.app.platform.bridge

object NanoClock : TickSource() {
    override fun currentTime(): Long {
        return System.nanoTime()
    }
}
