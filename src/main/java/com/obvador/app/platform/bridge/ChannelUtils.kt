/*
 * Declares a send-side channel contract: immediate or suspending send, a select clause, closing
 * with an optional cause, and close callbacks.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.selects.SelectClause2

interface ChannelUtils<in E> {

    val onSend: SelectClause2<E, ChannelUtils<E>>

    fun trySend(element: E): Any

    fun close(cause: Throwable? = null): Boolean

    fun invokeOnClose(handler: (Throwable?) -> Unit)

    val isClosedForSend: Boolean

    suspend fun send(element: E)
}
