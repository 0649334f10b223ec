/*
 * The task looks up the statistics service at init. When none is found, init does nothing, and
 * ReportInterceptor's later reports are dropped as well.
 */
package com.obvador.app.platform.bridge

/**
 * Starts the API statistics: the statistics service that the app ships (found through
 * ServiceLoader) sets up its SDK; the shop client reports its calls through it.
 */
class ReportInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder() = 1

    override fun getMode() = 0

    override fun init() {
        StatisticServiceHolder.getStatisticService()?.initSdk(appInfo.application)
    }
}
