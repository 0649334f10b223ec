/*
 * Recurses through baseContext until it reaches a FragmentActivity. A plain Activity is itself a
 * ContextWrapper, so it is unwrapped further, and any chain that ends elsewhere gives null.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** The activity behind a context (a view's context may wrap it), or null. */
object ContextHelper {
    fun findFragmentActivity(context: Context?): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findFragmentActivity(context.baseContext)
        else -> null
    }
}
