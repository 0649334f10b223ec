/*
 * Wraps an okio Timeout and forwards each overridden call to a delegate that can be swapped at any
 * time through setDelegate. Every forwarded call reads the delegate field when it runs, so a swap
 * affects all later calls.
 */
package com.obvador.app.platform.bridge

import okio.Timeout

import java.util.concurrent.TimeUnit

/**
 * {@link Timeout} which forwards all calls to another delegate.
 */
open class ForwardingTimeout(delegate: Timeout) : Timeout() {
    private var delegate: Timeout = delegate

    fun setDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }

    fun getDelegate() = delegate

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    /**
     * Returns the delegate's own result, so chained calls continue on the delegate rather than on
     * this wrapper.
     */
    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    override fun timeout(duration: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(duration, unit)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun deadlineNanoTime(duration: Long): Timeout {
        return delegate.deadlineNanoTime(duration)
    }
}
