/*
 * Initializes the statistics SDK once and ties page timing to activity lifecycles. init registers
 * resume and pause callbacks on each new Application it sees, but calls StatApi.initApi only on
 * the first successful call.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.raltabex.statisticsdk.StatApi
import com.raltabex.statisticsdk.reporter.impl.PageReporter

/**
 * 初始化
 */
object StatInitializer {
    fun init(context: Context, appInfo: AppInfo) {
        // each activity's time on screen, from resumed to paused, is a page's (the pages of the
        // application it is given, also when the SDK has started before)
        val app = context.applicationContext as Application
        // Identity comparison with the last registered application prevents registering twice for
        // the same one. A different application gets its own callbacks, and the earlier
        // registration stays in place.
        if (registeredApp !== app) {
            registeredApp = app
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // Page names are the activity's simple class name; a missing login or uid is
                // recorded as an empty string.
                override fun onActivityResumed(activity: Activity) =
                    pageReporter.onPageStart(activity.javaClass.simpleName, ServiceStarter.getLoginManager().loginInfo?.uid.orEmpty())
                override fun onActivityPaused(activity: Activity) = pageReporter.onPageEnd(activity.javaClass.simpleName)
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }
        if (initialized) return
        StatApi.initApi(appInfo)
        LogUtil.info("StatSDK init")
        // Set only after initApi returns, so an exception there leaves the flag false and a later
        // call retries.
        initialized = true
    }

    @Volatile
    private var initialized: Boolean = false

    @Volatile
    private var registeredApp: Application? = null

    internal val pageReporter: IPageReporter = PageReporter()
    internal val statReporter: StatReporter = DefaultStatReporter()
    internal val logger: ActivityCallback = NoopCallback()
}
