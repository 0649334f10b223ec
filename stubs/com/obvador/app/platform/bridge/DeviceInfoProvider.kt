// Stand-in for the statistics SDK's device info provider (the SDK is not public): it takes the
// SDK's settings at start, and collects the device ids that go with each event.
package com.obvador.app.platform.bridge

import android.content.Context
import java.net.NetworkInterface
import sg.bigo.stalar.util.getAndroidId
import sg.norvino.hiidostatis.HiidoInitParam

class DeviceInfoProvider {
    @Volatile
    var param: HiidoInitParam? = null
        private set

    fun start(param: HiidoInitParam, context: Context, versionName: String?, fromChannel: String?, nodeCode: String?) {
        this.param = param
        load(context)
    }

    companion object {
        @JvmField
        val instance = DeviceInfoProvider()

        @Volatile
        private var cached: StatisDeviceInfo? = null

        /** The device ids collected last, or null before any. */
        fun cached(): StatisDeviceInfo? = cached

        /** Collects the device ids again: the wlan MAC (the platform's fixed one where it hides it) and the Android id. */
        fun load(context: Context): StatisDeviceInfo {
            val mac = runCatching {
                NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
            }.getOrNull() ?: "02:00:00:00:00:00"
            return StatisDeviceInfo(mac, getAndroidId(context)).also { cached = it }
        }
    }
}
