package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.util.HashMap

/**
 * Implementations receive lifecycle events, user and screen changes, and events with their params.
 */
interface AnalyticsTracker {
    fun init(context: Context)
    fun setUserId(userId: String?)
    fun setScreen(screenName: String)
    fun consume(appLifecycleObserver: Parcelable): Boolean
    fun trackIntent(intent: Intent)
    fun logEvent(eventName: String?, params: HashMap<String, Any>)
    fun flush()
}
