// Stand-in for the statistics SDK's device info (the SDK is not public): the ids it collects.
package com.obvador.app.platform.bridge

class StatisDeviceInfo(private val mac: String, val androidId: String) {
    fun getMac() = mac
}
