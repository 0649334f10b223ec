/*
 * Offers a shared main-looper Handler and helpers that run code on the UI thread: at once when
 * already there, otherwise by posting it.
 */
package com.obvador.app.platform.bridge

import android.os.Handler
import android.os.Looper

val mainHandler: Handler = Handler(Looper.getMainLooper())

/**
 * Returns `true` if the current thread is the UI thread.
 */
val isMainThread: Boolean
    get() = Looper.getMainLooper() == Looper.myLooper()

fun runOnMainThread(function: () -> Unit) {
    if (isMainThread) {
        function.invoke()
    } else {
        mainHandler.post { function.invoke() }
    }
}

/**
 * Always posts, so even a zero delay runs only after the current message finishes.
 */
internal fun runDelayed(delayMillis: Long = 0, function: () -> Unit) {
    mainHandler.postDelayed({
        function.invoke()
    }, delayMillis)
}
