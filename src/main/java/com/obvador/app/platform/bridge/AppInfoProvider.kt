package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.common.utils.Utils
import sg.bigo.mobile.android.flutter.terra.adapter.AppBuildMode
import sg.bigo.stalar.util.debugEnabled

class AppInfoProvider : AppInfoSource {
    override fun init() {
        super.init()
    }

    override val packageName2: String
        get() = Utils.getContext().packageName

    /**
     * Release is chosen when debugEnabled is true, and Debug otherwise.
     */
    override val buildMode: AppBuildMode
        get() = if (debugEnabled) AppBuildMode.Release else AppBuildMode.Debug

    override val versionName: String
        get() = ApkUtils.versionName

    /**
     * The version code is exposed as a string.
     */
    override val versionCode: String
        get() = ApkUtils.versionCode.toString()
}
