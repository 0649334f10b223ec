/*
 * Wraps a delegate channel inside a coroutine job. The channel operations overridden here are
 * forwarded unchanged to delegate. Cancellation goes through cancelInternal, so the delegate
 * channel and the coroutine are cancelled together.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.channels.Channel
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult

internal open class AbstractChannelCoroutine<E>(
    context: CoroutineContext,
    val delegate: Channel<E>,
    active: Boolean,
    initParallel: Boolean
) : AbstractCoroutine<Unit>(context, active, initParallel), Channel<E> {
    /**
     * Returns this object rather than delegate, so callers using it still go through the
     * forwarding overrides and the cancellation logic below.
     */
    val channel: Channel<E>
        get() = this

    override fun iterator(): ChannelIterator<E> {
        return delegate.iterator()
    }

    override fun invokeOnClose(handler: Consumer<in Throwable?, Unit>) {
        delegate.invokeOnClose(handler)
    }

    override suspend fun receive(): E {
        return delegate.receive()
    }

    override val onReceiveCatching: SelectClause1<ChannelResult<E>>
        get() = delegate.onReceiveCatching

    override suspend fun receiveCatching(): ChannelResult<E> {
        return delegate.receiveCatching()
    }

    override suspend fun send(element: E) {
        return delegate.send(element)
    }

    /**
     * Converts the cause once and passes that single exception to both the delegate and the
     * coroutine, so both report the same cancellation.
     */
    override fun cancelInternal(cause: Throwable) {
        val exception = CancellationSupport.toCancellationException(this, cause)
        delegate.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun trySend(element: E): ChannelResult<Unit> {
        return delegate.trySend(element)
    }

    override val onSend: TypedMessageChannel<E, ChannelUtils<E>>
        get() = delegate.onSend

    override val isClosedForSend: Boolean
        get() = delegate.isClosedForSend

    override fun close(cause: Throwable?): Boolean {
        return delegate.close(cause)
    }

    override fun tryReceive(): ChannelResult<E> {
        return delegate.tryReceive()
    }

    /**
     * Final, so subclasses can change cancellation only through cancelInternal. If no cause is
     * given, a JobCancellationException is built from this job's cancellation message.
     */
    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) return // don't create extra exception if already cancelled
        cancelInternal(cause ?: JobCancellationException(CancellationSupport.cancellationMessage(this), null, this))
    }

    override val onReceive: SelectClause1<E>
        get() = delegate.onReceive
}
