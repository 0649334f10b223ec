package com.obvador.app.platform.bridge

/**
 * TypedMessageChannel - 类型化的消息通道
 */
interface TypedMessageChannel<P, Q> : SuspendCallbacks
