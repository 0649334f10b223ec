/*
 * Keeps process-wide state about the app's activities and whether the app is in the foreground.
 * init registers ActivityTracker and AppLifecycleObserver, so nothing is tracked until it runs.
 * ActivityTracker keeps a stack of live activities with the newest at the front, and logs
 * creation, resume and destruction. The first activity created while splashHandled is false is
 * handed to the toEntrance callback passed to init. AppLifecycleObserver flips foreground on the
 * process-level start and stop events.
 */
package com.eltator.baseui.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.obvador.app.platform.bridge.ActivityLifecycleLogger
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.log.log.ReportLog
import java.util.LinkedList

object AppLifecycle {
    /**
     * While false, the next activity created triggers toEntrance exactly once and sets this to
     * true; setting it true beforehand skips that call.
     */
    var splashHandled = false
    var foreground = false
        private set
    private var toEntrance: (Context) -> Unit = {}
    private val activityStack = LinkedList<Activity>()

    /**
     * Returns null when no activity is alive. Otherwise it returns the most recently created
     * activity that is not yet destroyed, which is not necessarily the one currently resumed.
     */
    fun getTopActivity(): Activity? = activityStack.getOrNull(0)

    /**
     * toEntrance replaces any earlier callback. ActivityLifecycleLogger is registered only when
     * registerLifecycleLogger is true.
     */
    fun init(application: Application, registerLifecycleLogger: Boolean = true, toEntrance: (Context) -> Unit = {}) {
        this.toEntrance = toEntrance
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
        if (registerLifecycleLogger) {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        }
    }

    fun Bundle.bundleToString(): String {
        val result = StringBuilder()
        for (key in this.keySet()) {
            // Each entry is written as "key: value " with a trailing space, and the value is shown
            // through string conversion.
            result.append("$key: ${get(key)} ")
        }
        return result.toString()
    }

    object ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val extras = activity.intent.extras
            val logStr = if (null != extras) {
                extras.bundleToString()
            } else {
                null
            }
            ReportLog.report("AppLifecycle", "onActivityCreated $activity $logStr")
            // New activities go to the front, so index 0 follows creation order, not focus order.
            activityStack.addFirst(activity)
            if (!splashHandled) {
                DebugLogger.log("force start from splash")
                splashHandled = true
                // toEntrance receives the first created activity as its Context.
                toEntrance(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removal happens only on destroy, so stopped or paused activities stay in the stack.
            activityStack.remove(activity)
            ReportLog.report("AppLifecycle", "onActivityDestroyed $activity")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // This flag is added to the saved state of every activity, whatever its type.
            outState.putBoolean("DO_NOT_RESTORE_STATE", true)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            ReportLog.report("AppLifecycle", "onActivityResumed $activity")
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    object AppLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    ReportLog.report("AppLifecycle", "app moved to foreground")
                    // The events come from ProcessLifecycleOwner, so foreground reflects the whole
                    // app rather than one activity.
                    foreground = true
                }
                Lifecycle.Event.ON_STOP -> {
                    ReportLog.report("AppLifecycle", "app moved to background")
                    foreground = false
                }
                else -> {}
            }
        }
    }
}
