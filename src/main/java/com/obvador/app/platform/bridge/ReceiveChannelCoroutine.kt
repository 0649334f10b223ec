/*
 * Runs as a coroutine and also serves as a ReceiveChannel backed by the given channel. At
 * construction it attaches to the parent Job found in its context.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ReceiveChannel

open class ReceiveChannelCoroutine<E>(
    context: CoroutineContext,
    _channel: Channel<E>,
    active: Boolean
) : AbstractChannelCoroutine<E>(context, _channel, false, active), ReceiveChannel<E> {

    init {
        initParentJob(context[Job])
    }

    override fun onCancelComplete(cause: Throwable): Boolean {
        // Passes the cause to the coroutine exception handler, and the true return reports the
        // exception as handled.
        handleCoroutineException(context, cause)
        return true
    }

    override fun cancelChannel(cause: Throwable?) {
        // A null cause stays null, and a CancellationException is passed through unchanged. Any
        // other cause is wrapped in a new cancellation exception whose message names this class
        // and whose cause is the original.
        _channel.cancel(
            when (cause) {
                null -> null
                is CancellationException -> cause
                else -> newCancellationException(simpleClassName(this) + " was cancelled", cause)
            }
        )
    }
}
