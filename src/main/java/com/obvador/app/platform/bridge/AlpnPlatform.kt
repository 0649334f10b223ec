package com.obvador.app.platform.bridge

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/**
 * Access to platform-specific features needed to support ALPN.
 */
interface AlpnPlatform {

    /**
     * Returns the protocol negotiated on [socket].
     */
    fun selectedProtocol(socket: SSLSocket): String

    /**
     * Returns true if ALPN is available on this platform and can be configured.
     */
    fun isSupported(): Boolean

    /**
     * Returns true if [socket] can be handled by this platform.
     */
    fun isAlpnSocket(socket: SSLSocket): Boolean

    /**
     * Configures an SSL socket to send an ordered list of protocols to the peer during ALPN
     * negotiation.
     */
    fun configure(socket: SSLSocket, hostname: String, protocols: List<Protocol>)

}
