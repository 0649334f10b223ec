package com.obvador.app.platform.bridge

/**
 * Lifecycle初始化init单元
 *
 */
class LifecycleInitUnit(appInfo: AppInfo) : AppInitializer(appInfo) {

    override fun init() {
        // The timing covers only LifecycleManager.initialize, and the log reports elapsed
        // wall-clock milliseconds.
        val start = System.currentTimeMillis()
        logInfo("LifecycleUnit start init")
        LifecycleManager.initialize(appInfo.application)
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
