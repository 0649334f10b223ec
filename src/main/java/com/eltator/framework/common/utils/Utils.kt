/*
 * Keeps the application context for process-wide lookups: init sets it and getContext reads it. It
 * also provides a main-looper Handler that is built on first use.
 */
package com.eltator.framework.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

@SuppressLint("StaticFieldLeak")
internal object Utils {
    private var context: Context? = null

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }


    fun init(context: Context) {
        // Keeps the application context, so no Activity passed in is retained.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context {
        if (this.context == null) throw NullPointerException("u should init first")
        return this.context!!
    }
}
