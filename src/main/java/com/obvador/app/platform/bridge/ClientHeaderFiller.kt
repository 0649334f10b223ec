/*
 * Sets the command to "request" and touches no other field of the builder.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages

/**
 * What the header of every request over the long link carries.
 */
object ClientHeaderFiller {
    fun fill(builder: ServiceMessages.ClientMessage.Builder) {
        builder.command = "request"
    }
}
