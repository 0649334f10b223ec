package com.obvador.app.platform.bridge

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object ContextFragmentManager {
    /** The fragment manager of the activity behind [context], null when there is none. */
    fun find(context: Context): FragmentManager? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current.supportFragmentManager
            current = current.baseContext
        }
        return null
    }
}
