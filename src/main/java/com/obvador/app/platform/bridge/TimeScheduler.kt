/*
 * Abstracts the clock: it reads the current time, schedules delayed tasks that can be cancelled,
 * and formats timestamps.
 */
package com.obvador.app.platform.bridge

interface TimeScheduler {
    val currentTime: Long

    interface Cancellable {
        fun cancel(): Boolean
    }

    fun schedule(delay: Long, task: () -> Unit): Cancellable

    fun formatTime(timestamp: Long): String
}
