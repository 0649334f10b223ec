/*
 * Builds a channel-backed Flow whose items come from running the stored suspend block inside the
 * collector's ProducerScope. Fusion with operators such as buffer or flowOn goes through create,
 * which keeps the same block but applies the new context, capacity and overflow settings.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.obvador.app.platform.bridge

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

open class BlockFlow<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Runs the block once per collection, so each collector gets its own run.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        scope.block();
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        BlockFlow(block, context, capacity, onBufferOverflow)

    override fun toString(): String {
        // Prints the block followed by the base ChannelFlow description.
        return "block[${block}]" + " -> " + super.toString()
    }
}
