/*
 * Initializes StatisManager with the application context and logs how long it took.
 */
package com.obvador.app.platform.bridge

import sg.norvino.StatisManager

class StatUnitInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder(): Int {
        return 1
    }

    override fun init() {
        // Wall-clock millis; for example, a start of 1000 and an end of 1250 logs a time of 250.
        val start = System.currentTimeMillis()
        logInfo("StatUnit start init")
        val context = appInfo.application.applicationContext
        StatisManager.init(context)
        val useTime = System.currentTimeMillis() - start
        logInfo("StatUnit init finish:$useTime")
    }

    override fun getMode(): Int {
        return 1
    }
}
