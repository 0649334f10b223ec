/*
 * Schedules a one-off background dump of app identity and environment values to the AppEnv logger.
 * init does no logging itself; it only hands logAppInfo to the background executor with a delay of
 * 5000, so the calling thread just enqueues work. logAppInfo sits in the companion, so it can be
 * called directly without a task instance.
 */
package com.obvador.app.platform.bridge

import com.eltator.appbuilder.appApiHost
import com.eltator.appbuilder.init.SimpleExecutors
import com.eltator.appbuilder.init.TaskType
import sg.bigo.stalar.util.appEnv
import sg.bigo.stalar.util.apiHost
import sg.bigo.stalar.util.buildTime
import sg.bigo.stalar.util.versionName
import sg.norvino.StatisManager

class AppInfoCheckTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder(): Int {
        return 2
    }

    override fun init() {
        // Logs build and environment details in the background after a delay
        SimpleExecutors.getInstance().executeDelay(
            TaskType.BACKGROUND,
            5000,
            Runnable { logAppInfo() }
        )
    }

    override fun getMode(): Int {
        return 0
    }

    companion object {
        fun logAppInfo() {
            // Every line below goes through getLogger with this same tag, so the whole dump can be
            // filtered by AppEnv.
            val LOG = "AppEnv"
            getLogger(LOG).info("********************app info check start*********************")
            getLogger(LOG).info("CustomParams:\n")
            getLogger(LOG).info("AppName: Sample Store")
            getLogger(LOG).info("ApplicationId:com.obvador.app.platform.its")
            getLogger(LOG).info("CustomSchema:${appApiHost}")
            getLogger(LOG).info("DomainOfShop:")
            getLogger(LOG).info("EmasAppKey:YOUR_EMAS_APP_KEY")
            getLogger(LOG).info("DefaultChannelName:GooglePlay")
            getLogger(LOG).info("VersionName:${versionName}")
            // The "VersionCode" line prints buildTime, not a version code.
            getLogger(LOG).info("VersionCode:${buildTime}")

            getLogger(LOG).info("Environment:\n")

            getLogger(LOG).info("AppEnv:${appEnv} (0:正式 1:测试 2:dev  4:灰度)")
            getLogger(LOG).info("ApiHost:${apiHost}")
            // Reads StatisManager, the same class that StatUnitInitTask initializes.
            getLogger(LOG).info("ETrack env: ${StatisManager.sdkVersionInfo}")
            // A fresh user-agent string is built here each time this runs, not cached.
            getLogger(LOG).info("H5 UA: ${UserAgentHelper.buildUserAgent()}")
            getLogger(LOG).info("********************app info check end*********************")
        }
    }
}
