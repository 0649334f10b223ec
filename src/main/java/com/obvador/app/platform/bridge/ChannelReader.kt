/*
 * Each call reads afresh from the settings or the PackageManager; nothing is cached.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.pm.PackageManager
import sg.bigo.stalar.util.channel

/**
 * Where this install comes from: the build's channel (a setting), the pre-install channel and
 * site that a distribution stamps into the manifest's meta-data, and the store that installed it.
 */
object ChannelReader {
    /**
     * An empty channel setting comes back as null.
     */
    fun channel(): String? = channel.ifEmpty { null }

    fun preinstall(context: Context): String? = metaData(context, "preinstall")

    fun siteId(context: Context): String? = metaData(context, "siteId")

    /**
     * runCatching turns any throw into null, such as an unknown package or an API level without
     * getInstallSourceInfo.
     */
    fun afStore(context: Context): String? =
        runCatching { context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName }.getOrNull()

    /**
     * A missing meta-data bundle or key gives null. Other values come back through toString, so a
     * number 12 reads as "12".
     */
    private fun metaData(context: Context, key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
}
