package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
/**
 * A SendChannel that is also a CoroutineScope and can supply a reversed SendChannel.
 */
interface Reversible<E> : SendChannel<E>, CoroutineScope {
    fun reversed(): SendChannel<E>
}
