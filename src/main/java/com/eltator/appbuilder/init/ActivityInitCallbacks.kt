/*
 * Listens for activity lifecycle events. The first create, start or resume event removes this
 * listener from the application and runs the helper's pending initialization. Pause, stop,
 * save-state and destroy events do nothing.
 */
package com.eltator.appbuilder.init

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityInitCallbacks(
    /** 方便手动反注册自己 */
    val application: Application,
    val helper: ActivityInitHelper,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        unregisterAndInit()
    }

    override fun onActivityStarted(activity: Activity) {
        unregisterAndInit()
    }

    override fun onActivityResumed(activity: Activity) {
        unregisterAndInit()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Unregistering before running the pending init stops later lifecycle events from calling back
     * here and repeating it.
     */
    fun unregisterAndInit() {
        // 统一取消注册
        application.unregisterActivityLifecycleCallbacks(this)

        // 补做初始化
        ActivityInitHelper.runPendingInit(helper, ActivityInitHelper.getPendingInit(helper))
    }
}
