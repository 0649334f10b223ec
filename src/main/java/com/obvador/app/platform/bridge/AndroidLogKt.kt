/*
 * Maps each Klaviyo log level to the matching android.util.Log call with the same tag, message and
 * throwable, and returns that call's result.
 */
package com.obvador.app.platform.bridge

import com.klaviyo.core.config.Log

fun Log.Level.logToAndroid(tag: String, msg: String, throwable: Throwable? = null): Int = when (this) {
    Log.Level.Debug -> android.util.Log.d(tag, msg, throwable)
    Log.Level.Verbose -> android.util.Log.v(tag, msg, throwable)
    Log.Level.Info -> android.util.Log.i(tag, msg, throwable)
    Log.Level.Assert -> android.util.Log.wtf(tag, msg, throwable)
    // None writes nothing and returns 0 without calling android.util.Log.
    Log.Level.None -> 0
    Log.Level.Error -> android.util.Log.e(tag, msg, throwable)
    Log.Level.Warning -> android.util.Log.w(tag, msg, throwable)
}
