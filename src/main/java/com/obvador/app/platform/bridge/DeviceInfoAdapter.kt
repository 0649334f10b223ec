/*
 * An Adapter that also supplies locale information as string pairs.
 */
package com.obvador.app.platform.bridge

interface DeviceInfoAdapter : Adapter {
    fun getLocaleInfo(): Map<String, String>
}
