/*
 * Checks each signal again on every call, and nothing is cached.
 */
package com.obvador.app.platform.bridge

import android.os.Build
import java.io.File

/**
 * What the device reveals about tampering: an Xposed framework, a su binary, and its ABIs.
 */
object DeviceSecurity {
    /**
     * True when any one of four fixed paths exists.
     */
    val rooted: Boolean
        get() = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su").any { File(it).exists() }

    val abiList: String
        get() = Build.SUPPORTED_ABIS.joinToString(",")

    /**
     * Any throwable from the class lookup, such as ClassNotFoundException, gives false.
     */
    fun checkXposed(): Boolean =
        runCatching { Class.forName("de.robv.android.xposed.XposedBridge") }.isSuccess
}
