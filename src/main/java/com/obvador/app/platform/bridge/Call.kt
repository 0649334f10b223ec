/*
 * Declares a cancellable, cloneable asynchronous call wrapping an OkHttp Request, and a factory
 * that makes one per request.
 */
package com.obvador.app.platform.bridge

import okhttp3.Request

interface Call : Cloneable {
    fun request(): Request

    fun enqueue(callback: Callback)

    fun cancel()

    fun isCanceled(): Boolean

    interface Factory {
        fun newCall(request: Request): Call
    }
}
