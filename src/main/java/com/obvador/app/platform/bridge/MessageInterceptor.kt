/*
 * Receives the message type and a mutable builder, so a step can also edit the message.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages

/**
 * One step that a server message goes through before its listener; true ends it there.
 */
interface MessageInterceptor {
    fun intercept(type: Int, builder: ServiceMessages.ExchangeMessage.Builder): Boolean
}
