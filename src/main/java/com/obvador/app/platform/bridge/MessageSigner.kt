/*
 * clearSign removes any old signature from the builder first, so the new signature never covers
 * itself.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages

/**
 * Signs a client header with the app's private key (RsaSigner); the sign covers the header
 * without it.
 */
object MessageSigner {
    fun sign(builder: ServiceMessages.ClientMessage.Builder) {
        builder.sign = RsaSigner.sign(builder.clearSign().build().toByteArray())
    }
}
