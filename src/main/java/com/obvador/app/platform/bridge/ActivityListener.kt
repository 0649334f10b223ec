/*
 * Declares optional callbacks for an activity's resume, pause and destroy events, each defaulting
 * to doing nothing.
 */
package com.obvador.app.platform.bridge

import android.app.Activity

/**
 * Activity 状态监听
 */
interface ActivityListener {

    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}
}
