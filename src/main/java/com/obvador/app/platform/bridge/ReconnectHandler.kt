/*
 * Message interceptor that parses each exchange message's service payload as a ServerMessage. When
 * the server reports the offline service url or a failed handshake, it asks the IM socket to
 * reconnect.
 */
package com.obvador.app.platform.bridge

import com.google.protobuf.InvalidProtocolBufferException
import com.eltator.imsocket.IMSocketManager
import com.eltator.platform.service.ServiceMessages

class ReconnectHandler : MessageInterceptor {

    /**
     * The result is exactly whether a reconnect was triggered; the type argument is not used.
     */
    @Throws(InvalidProtocolBufferException::class)
    override fun intercept(type: Int, builder: ServiceMessages.ExchangeMessage.Builder): Boolean {
        if (shouldReconnect(builder)) {
            return true
        }
        return false
    }

    companion object {

        @Throws(InvalidProtocolBufferException::class)
        fun shouldReconnect(builder: ServiceMessages.ExchangeMessage.Builder): Boolean {
            // A payload that is not a valid ServerMessage throws InvalidProtocolBufferException
            // out of intercept.
            val message: ServiceMessages.ServerMessage = ServiceMessages.ServerMessage.parseFrom(builder.service)
            val close = message.url == "ap://service/offline"
                    || message.status == "HANDSHAKE_FAILED"
            if (close) {
                DebugLogger.log("reconnect, url: ${message.url}, status: ${message.status}")
                IMSocketManager.reconnect()
            }
            return close
        }

    }
}
