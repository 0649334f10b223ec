/*
 * Keeps a rolling text trail of activity events and a low-memory flag, both fed only by system
 * callbacks.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * What the app went through before a crash: the last activity events (registered as the
 * activities' callbacks) and whether the system reported low memory (registered as a component
 * callback).
 */
object FlowInfo : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * The trail keeps only the newest 20 entries, and the oldest are dropped first.
     */
    private const val MAX_TRACKS = 20
    private val tracks = ConcurrentLinkedDeque<String>()

    val flowTracks: String
        get() = tracks.joinToString("\n")

    @Volatile
    var isLowMemory: Boolean = false
        private set

    private fun track(activity: Activity, event: String) {
        // Each entry reads "<epoch millis> <class simple name> <event>", for example "1000
        // MainActivity resumed".
        tracks.addLast("${System.currentTimeMillis()} ${activity.javaClass.simpleName} $event")
        while (tracks.size > MAX_TRACKS) tracks.pollFirst()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity, "created")
    override fun onActivityStarted(activity: Activity) = track(activity, "started")
    override fun onActivityResumed(activity: Activity) = track(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = track(activity, "paused")
    override fun onActivityStopped(activity: Activity) = track(activity, "stopped")
    /**
     * Saving instance state is not tracked.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) = track(activity, "destroyed")

    override fun onTrimMemory(level: Int) {
        // Levels from TRIM_MEMORY_RUNNING_LOW (10) up set the flag, including
        // TRIM_MEMORY_UI_HIDDEN (20). A lower level such as TRIM_MEMORY_RUNNING_MODERATE (5)
        // clears it again.
        isLowMemory = level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
    }

    override fun onLowMemory() {
        isLowMemory = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
}
