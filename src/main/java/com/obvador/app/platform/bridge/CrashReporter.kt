/*
 * Holds the channel that setChannel stores, empty until then, and reads the version name from
 * ApkUtils on each access.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.ApkUtils

/**
 * The app as crash reports name it: its version, and the channel it was set up with.
 */
class CrashReporter {
    @Volatile
    private var appChannel: String = ""

    val channel: String
        get() = appChannel

    val versionName: String
        get() = ApkUtils.versionName

    fun setChannel(channel: String) {
        appChannel = channel
    }
}
