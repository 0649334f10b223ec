package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
interface Reversible<E> : ChannelUtils<E>, CoroutineScope {
    fun reversed(): ChannelUtils<E>
}
