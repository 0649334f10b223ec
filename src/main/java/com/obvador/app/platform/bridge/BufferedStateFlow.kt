/*
 * Wraps a SharedFlowWrapper, delegates all of that interface's members to it, and keeps an
 * optional Job alongside.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class BufferedStateFlow<T> internal constructor(
    val detonator: SharedFlowWrapper<T>,
    val job: Job?
) : SharedFlowWrapper<T> by detonator, FlowSource<T>, FlowSharedAbility<T> {

    /**
     * Buffering goes through FlowBuffers.buffer, with this wrapper as the upstream source.
     */
    override fun buffer(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FlowSource<T> {
        return FlowBuffers.buffer(this, context, capacity, onBufferOverflow)
    }
}
