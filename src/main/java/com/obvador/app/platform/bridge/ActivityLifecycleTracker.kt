/*
 * Turns per-activity start and stop callbacks into app-wide foreground and background events by
 * counting started activities. Transitions caused by a configuration change are filtered out by a
 * flag captured when an activity stops. Each event goes to the app state observer obtained from
 * ServiceLocator, and any exception it throws is swallowed.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Empty
    }

    override fun onActivityStopped(activity: Activity) {
        val configChanging = activity.isChangingConfigurations
        changingConfig = configChanging
        // Example: a rotation stops the only activity with isChangingConfigurations true, so the
        // count drops from 1 to 0 with no background event.
        if (--numStartedActivities == 0 && !configChanging) {
            onAppBackground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Empty
    }

    override fun onActivityPaused(activity: Activity) {
        // Empty
    }

    override fun onActivityStarted(activity: Activity) {
        // The flag left by the preceding stop suppresses the foreground event when the recreated
        // activity brings the count from 0 back to 1.
        if (++numStartedActivities == 1 && !changingConfig) onAppForeground()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Empty
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Empty
    }

    /**
     * Called when the first activity starts outside a configuration change.
     */
    fun onAppForeground() {
        try {
            ServiceLocator.get().appStateObserver().onForeground()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    /**
     * Occurs when the number of foregrounded activities reaches zero.
     */
    fun onAppBackground() {
        try {
            ServiceLocator.get().appStateObserver().onBackground()
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
    /**
     * Incremented on every start and decremented on every stop.
     */
    var numStartedActivities = 0
    var changingConfig: Boolean = false
}
