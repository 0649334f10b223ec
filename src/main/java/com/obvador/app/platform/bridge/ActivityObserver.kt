/*
 * Declares one required callback that receives the started Activity.
 */
package com.obvador.app.platform.bridge

import android.app.Activity

interface ActivityObserver {
    fun onActivityStarted(activity: Activity)
}
