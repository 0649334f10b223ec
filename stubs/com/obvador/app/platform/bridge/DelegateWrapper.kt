// Stand-in for the Restring library's AppCompat delegate wrapper (dev.b3nedikt.restring, not
// served): the activity keeps its own AppCompatDelegate, so strings come from the app's resources.
package com.obvador.app.platform.bridge

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate

object DelegateWrapper {
    fun wrapDelegate(delegate: AppCompatDelegate, activity: Activity): AppCompatDelegate = delegate
}
