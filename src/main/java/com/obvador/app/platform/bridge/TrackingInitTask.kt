package com.obvador.app.platform.bridge

import com.eltator.tracksdk.AppInfo
import com.eltator.tracksdk.DeviceTrackingSdk
import sg.bigo.stalar.util.AppEnv

/**
 * Starts device tracking: the device's token is asked for when there is none or it runs out within
 * the hour.
 */
class TrackingInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder() = 1

    override fun getMode() = 0

    override fun init() {
        DeviceTrackingSdk.init(AppInfo("android", AppEnv.appKey, AppEnv.envCode))
        DeviceTrackingSdk.requireInitAndUpdate(appInfo.application)
    }
}
