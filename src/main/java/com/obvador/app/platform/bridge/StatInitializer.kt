package com.obvador.app.platform.bridge

import android.content.Context
import com.raltabex.statisticsdk.StatApi
import com.raltabex.statisticsdk.reporter.impl.PageReporter

/**
 * 初始化
 */
object StatInitializer {
    /**
     * Repeat calls return early; the flag is not atomic, so two racing first calls may both
     * initialise.
     */
    fun init(context: Context, appInfo: AppInfo) {
        if (initialized) return
        StatApi.initApi(appInfo)
        LogUtil.info("StatSDK init")
        initialized = true
    }

    @Volatile
    private var initialized: Boolean = false

    /**
     * These reporters are created eagerly with the object, whether or not init has run.
     */
    internal val pageReporter: IPageReporter = PageReporter()
    internal val statReporter: StatReporter = DefaultStatReporter()
    internal val logger: ActivityCallback = NoopCallback()
}
