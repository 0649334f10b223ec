/*
 * Passes proxy selection on to the system default selector, looked up again on each call.
 */
package com.obvador.app.platform.bridge

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

internal object DefaultProxySelectorWrapper : ProxySelector() {
    /**
     * If the lookup or the selection throws, the error is logged and a direct connection is used
     * instead.
     */
    override fun select(uri: URI?): List<Proxy> = try {
        ProxySelector.getDefault().select(uri)
    } catch (e: Exception) {
        DebugLogger.error(e, "select error!")
        mutableListOf(Proxy.NO_PROXY)
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        ProxySelector.getDefault()?.connectFailed(uri, sa, ioe)
    }
}
