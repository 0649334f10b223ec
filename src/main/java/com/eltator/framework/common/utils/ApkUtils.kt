package com.eltator.framework.common.utils

import android.os.Build
import sg.bigo.stalar.util.AppEnv

/** The installed app's version, from its manifest, and its release channel. */
object ApkUtils {
    private val packageInfo
        get() = Utils.getContext().let { it.packageManager.getPackageInfo(it.packageName, 0) }

    val versionName: String get() = packageInfo.versionName.orEmpty()

    val versionCode: Long
        get() = packageInfo.let { if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong() }

    val channel get() = AppEnv.setting("channel")
}
