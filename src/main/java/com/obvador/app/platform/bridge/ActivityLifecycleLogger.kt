/*
 * Logs every activity lifecycle callback under a tag built from the activity's class name and its
 * hash code in hexadecimal. When fragment callbacks are enabled, each new FragmentActivity also
 * gets the single shared FragmentCallbacks object registered on its support fragment manager, so
 * fragment events are reported too. Registration happens only in onActivityCreated, so activities
 * that already existed when this logger was attached get no fragment callbacks.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.obvador.app.platform.bridge.DebugLogger.forTag

open class ActivityLifecycleLogger(
    withFragmentCallbacks: Boolean = true
) : Application.ActivityLifecycleCallbacks {

    /**
     * Stays null when the logger is built with withFragmentCallbacks false. Replacing it later
     * affects only activities created afterwards, because activities already registered keep the
     * old object.
     */
    @JvmField
    var fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    init {
        if (withFragmentCallbacks) {
            fragmentCallbacks = FragmentCallbacks()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // When there is no saved state, the size is null and the log reads "Bundle[null]".
        forTag(describeActivity(activity)).log(
            "onActivityCreated, Bundle[${savedInstanceState?.size()}]"
        )

        fragmentCallbacks?.let { callbacks ->
            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                // The true argument makes the registration recursive, so fragments nested in child
                // fragment managers are logged as well.
                fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        forTag(describeActivity(activity)).log(
            "onActivityDestroyed"
        )
    }

    override fun onActivityPaused(activity: Activity) {
        forTag(describeActivity(activity)).log(
            "onActivityPaused"
        )
    }

    override fun onActivityResumed(activity: Activity) {
        forTag(describeActivity(activity)).log(
            "onActivityResumed"
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        forTag(describeActivity(activity)).log(
            "onActivitySaveInstanceState, Bundle[${outState.size()}]"
        )
    }

    override fun onActivityStarted(activity: Activity) {
        forTag(describeActivity(activity)).log(
            "onActivityStarted"
        )
    }

    override fun onActivityStopped(activity: Activity) {
        forTag(describeActivity(activity)).log(
            "onActivityStopped"
        )
    }

    /**
     * For an activity of class MainActivity whose hashCode is 255, the result is
     * "MainActivity@ff"; a negative hash such as -1 gives "MainActivity@-1".
     */
    fun describeActivity(activity: Activity): String {
        return "${activity.javaClass.simpleName}@${
            activity.hashCode().toString(16)
        }"
    }

}
