package com.obvador.app.platform.bridge

/**
 * Cloneable so that a request can be run again through a fresh call.
 */
interface Call : Cloneable {
    fun request(): HttpRequest

    fun enqueue(callback: Callback)

    fun cancel()

    fun isCanceled(): Boolean

    interface Factory {
        fun newCall(request: HttpRequest): Call
    }
}
