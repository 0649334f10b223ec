/*
 * Gives the adapter layer the app's package name, build mode and version details, read fresh from
 * the Android context and APK utilities on each access.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.common.utils.Utils
import sg.bigo.mobile.android.flutter.terra.adapter.AppBuildMode
import sg.bigo.stalar.util.debugEnabled

class AppInfoProvider : AppInfoAdapter {
    override fun start() {
        super.start()
    }

    override val packageName2: String
        get() = Utils.getContext().packageName

    /**
     * Debug is chosen when debugEnabled is true, and Release otherwise.
     */
    override val buildMode: AppBuildMode
        get() = if (debugEnabled) AppBuildMode.Debug else AppBuildMode.Release

    override val versionName: String
        get() = ApkUtils.versionName

    /**
     * The numeric version code is turned into text because the interface exposes it as a String.
     */
    override val versionCode: String
        get() = ApkUtils.versionCode.toString()
}
