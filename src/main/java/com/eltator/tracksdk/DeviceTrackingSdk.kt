/*
 * Serves a device token cached in DeviceTrackingKV and refreshes it through TrackingApi. init must
 * run before requireInitAndUpdate. getDeviceToken does not check this. Refreshes started by
 * updateDeviceToken run in the background and are never awaited.
 */
package com.eltator.tracksdk

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.safeRunOnIO
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.tracksdk.utils.DeviceTrackingKV

object DeviceTrackingSdk {

    @Volatile
    private var initialized = false

    fun init(appInfo: AppInfo) {
        if (initialized) {
            return
        }

        TrackingApi.init(appInfo)
        initialized = true
    }

    suspend fun getDeviceToken(context: Context): String? {
        val token = DeviceTrackingKV.getToken()
        // If there is no cached token, or isValid() rejects it, a fresh token is queried and
        // awaited. A valid cached token is returned at once, possibly after a background refresh
        // has been started.
        return if (token == null) {
            TrackingApi.queryDeviceToken(context, token)
        } else {
            if (DeviceTrackingKV.isValid()) {
                updateDeviceToken(context)
                token
            } else {
                TrackingApi.queryDeviceToken(context, token)
            }
        }
    }

    fun requireInitAndUpdate(context: Context) {
        require(initialized) { "you must use preInit() first !!" }
        updateDeviceToken(context)
    }

    private fun updateDeviceToken(context: Context) {
        val time = System.currentTimeMillis()
        val token = DeviceTrackingKV.getToken()
        // A background fetch starts only when no token is cached or isValid(3600000L) fails. The
        // logged cost covers only this launch, not the fetch itself.
        if (token == null || !DeviceTrackingKV.isValid(3600000L)) {
            launchInGlobal {
                safeRunOnIO { TrackingApi.queryDeviceToken(context, token) }
            }
        }
        DebugLogger.log("updateDeviceToken cost ${System.currentTimeMillis() - time} ms")
    }
}
