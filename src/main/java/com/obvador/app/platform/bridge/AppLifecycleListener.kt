/*
 * Logs Activity callbacks through a DebugLogger tagged AppLifecycleManager: a destroyed activity
 * is logged as onBackground, a resumed one as onForeground and a paused one as onStartForeground;
 * no state is kept or changed.
 */
package com.obvador.app.platform.bridge

import android.app.Activity

/**
 * 提供应用生命周期相关回调
 */
class AppLifecycleListener : ActivityListener {
    /**
     * 应用从前台到后台切换时触发
     */
    override fun onActivityDestroyed(activity: Activity) {
        DebugLogger.create("AppLifecycleManager").i("onBackground [activity:$activity")
    }

    /**
     * 应用从后台到前台切换时触发
     */
    override fun onActivityResumed(activity: Activity) {
        DebugLogger.create("AppLifecycleManager").i("onForeground [activity:$activity")
    }

    /**
     * 应用开始进入前台时触发
     */
    override fun onActivityPaused(activity: Activity) {
        DebugLogger.create("AppLifecycleManager").i("onStartForeground [activity:$activity")
    }
}
