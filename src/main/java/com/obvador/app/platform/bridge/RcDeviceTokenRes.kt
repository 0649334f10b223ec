/*
 * toMap gives the bridge a one-key map, and a null token is kept.
 */
package com.obvador.app.platform.bridge

/** The device's risk-control token (from device tracking), or null when it can't be had. */
data class RcDeviceTokenRes(val token: String?) {
    fun toMap(): HashMap<*, *> = hashMapOf("token" to token)
}
