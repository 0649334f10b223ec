package com.obvador.app.platform.bridge

import com.eltator.baseui.util.AppLifecycle

/**
 * Lifecycle初始化init单元
 *
 */
class LifecycleInitUnit(appInfo: AppInfo2) : AppInitializer(appInfo) {

    override fun init() {
        // The timing covers only AppLifecycle.init, and the log reports elapsed
        // wall-clock milliseconds.
        val start = System.currentTimeMillis()
        logInfo("LifecycleUnit start init")
        AppLifecycle.init(appInfo.application)
        val end = System.currentTimeMillis()
        logInfo("LifecycleUnit init finish:${end - start}")
    }

    override fun getMode(): Int {
        return 0
    }

    override fun getOrder(): Int {
        return 1
    }
}
