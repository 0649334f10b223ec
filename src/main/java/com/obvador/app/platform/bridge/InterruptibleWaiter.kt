/*
 * Ties a Job's cancellation to interrupting the thread that built the waiter. Call attach() on
 * that thread before blocking, which registers the waiter as a cancelling handler so cancel()
 * interrupts owner. Call detach() when the wait ends: it disposes the handler, or, if cancel came
 * first, waits out the interrupt and clears the flag. The state only moves INITIAL to DETACHED, or
 * INITIAL to CANCELLED to WRITER_BARRIER, each step by compare-and-set.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.obvador.app.platform.bridge

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class InterruptibleWaiter(private val scope: Job) : (Throwable?) -> Unit {
    @Volatile
    private var _state = STATE_INITIAL

    var handle: DisposableHandle? = null
    /**
     * Captured at construction, so the waiter must be created on the thread that will block;
     * cancel interrupts this thread, not the one running the handler.
     */
    val owner = Thread.currentThread()

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    fun cancel(cause: Throwable?) {
        while (true) {
            val state = _state
            when (state) {
                STATE_INITIAL -> {
                    // Only one of cancel and detach can win this transition, so a detached waiter
                    // is never interrupted.
                    if (STATE_UPDATER.compareAndSet(this, STATE_INITIAL, STATE_CANCELLED)) {
                        owner.interrupt()

                        STATE_UPDATER.set(this, STATE_WRITER_BARRIER) // interruption done
                        return
                    }
                }
                // already detached, being interrupted or interrupted
                STATE_DETACHED, STATE_CANCELLED, STATE_WRITER_BARRIER -> return

                else -> invalidState(state)
            }
        }
    }

    fun detach() {
        while (true) {
            val state = _state
            when (state) {
                STATE_INITIAL -> {
                    if (STATE_UPDATER.compareAndSet(this, STATE_INITIAL, STATE_DETACHED)) {
                        handle?.dispose()
                        return
                    }
                }

                // wait until the interruption is finished
                STATE_CANCELLED -> {}

                // clear the interrupt flag left by cancel
                STATE_WRITER_BARRIER -> {
                    // Thread.interrupted clears the calling thread's flag, so detach must run on
                    // owner for this to undo cancel's interrupt.
                    Thread.interrupted()
                    return
                }

                else -> invalidState(state)
            }
        }
    }

    fun attach() {
        // With invokeImmediately, an already-cancelling job runs the handler right here, so the
        // loop below may already see CANCELLED or WRITER_BARRIER.
        handle = scope.invokeOnCompletion(
            onCancelling = true,
            invokeImmediately = true,
            handler = this
        )

        // publish final initialized state
        while (true) {
            val state = _state
            when (state) {
                STATE_INITIAL -> {
                    if (STATE_UPDATER.compareAndSet(this, STATE_INITIAL, STATE_INITIAL)) return
                }

                // DETACHED is not accepted, because detach is expected only after attach returns.
                STATE_CANCELLED, STATE_WRITER_BARRIER -> return

                else -> invalidState(state)
            }
        }
    }

    fun invalidState(state: Int): Nothing = error("Illegal state $state")

    companion object {
        const val STATE_INITIAL = 0
        const val STATE_DETACHED = 1
        const val STATE_CANCELLED = 2
        const val STATE_WRITER_BARRIER = 3

        // newUpdater requires _state to be a volatile int field with exactly this name.
        val STATE_UPDATER: AtomicIntegerFieldUpdater<InterruptibleWaiter> =
            AtomicIntegerFieldUpdater.newUpdater(InterruptibleWaiter::class.java, "_state")

    }
}
