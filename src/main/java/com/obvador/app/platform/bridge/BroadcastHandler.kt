/*
 * Adapts PushChannel to two simpler calls. onCheck passes cmdid, reqid and url to accept, and
 * onMessage decodes the payload bytes as UTF-8 text.
 */
package com.obvador.app.platform.bridge

import com.google.protobuf.ByteString

/**
 * A listener of server messages that picks them by command id, request id and url and takes their
 * payload as text.
 */
abstract class BroadcastHandler : PushChannel {
    abstract fun accept(channel: Int, reqid: String, url: String): Boolean

    abstract fun onMessage(payload: String)

    override fun onCheck(data: PushChannel.CheckData) = accept(data.cmdid, data.reqid, data.url)

    override fun onMessage(message: ByteString) = onMessage(message.toStringUtf8())
}
