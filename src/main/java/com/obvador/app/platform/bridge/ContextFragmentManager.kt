/*
 * Finds the support fragment manager for any context by unwrapping the context to its
 * FragmentActivity through ContextHelper.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import androidx.fragment.app.FragmentManager

object ContextFragmentManager {
    /** The fragment manager of the activity behind [context], null when there is none. */
    fun find(context: Context): FragmentManager? = ContextHelper.findFragmentActivity(context)?.supportFragmentManager
}
