package com.obvador.app.platform.bridge

interface Reversible<E> : ChannelUtils<E>, CoroutineScope {
    fun reversed(): ChannelUtils<E>
}
