/*
 * Process-wide hooks that BaseActivity applies to its base context and to its AppCompatDelegate.
 */
package com.eltator.baseui

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DelegateWrapper
import java.util.LinkedList

object BaseActivityDelegate {

    /**
     * An empty list leaves the context unchanged; with wrappers a then b the result is b(target,
     * a(target, newBase)).
     */
    val wrappers = LinkedList<(Activity, Context) -> Context>()

    /**
     * Replaceable at runtime; BaseActivity calls it on every getDelegate call, and by default it
     * passes the delegate to DelegateWrapper.wrapDelegate.
     */
    var delegateWrapper: (Activity, AppCompatDelegate) -> AppCompatDelegate = { activity, delegate ->
        DelegateWrapper.wrapDelegate(delegate,activity)
    }

    // Passes the base context through every registered wrapper in order.
    fun wrapBaseContext(target: Activity, newBase: Context): Context {
        return wrappers.fold(newBase) { c, wrapper ->
            DebugLogger.log("wrapBaseContext $target $wrapper")
            wrapper(target, c)
        }
    }
}
