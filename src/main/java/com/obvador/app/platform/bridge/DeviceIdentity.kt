/*
 * Holds the guid in a volatile field, empty until something sets it.
 */
package com.obvador.app.platform.bridge

/**
 * The guid that crash reports carry, set when the crash SDK starts.
 */
object DeviceIdentity {
    @Volatile
    var guid: String = ""
}
