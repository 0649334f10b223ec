/*
 * Abstract clock whose subclasses supply the current time as a Long.
 */
package com.obvador.app.platform.bridge

abstract class TickSource {
    abstract fun currentTime(): Long
}
