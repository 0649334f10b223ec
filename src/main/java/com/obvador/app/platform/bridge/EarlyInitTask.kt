/*
 * Runs as an AppInitializer with order 2 and mode 0, and touches only Timber.
 */
package com.obvador.app.platform.bridge

import sg.bigo.stalar.util.debugEnabled
import timber.log.Timber

/**
 * The first early unit: a debug build gets its Timber tree, so that the app's Timber logging
 * reaches Logcat.
 */
class EarlyInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder() = 2

    override fun getMode() = 0

    override fun init() {
        // Release builds plant nothing. The count check keeps a second run from adding another
        // tree.
        if (debugEnabled && Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
