/*
 * Defines a named group of handlers: JavaScriptInterface finds a module by moduleName and calls
 * invoke with a handler name, and handlers answer later through JsApiCallback.
 */
package com.eltator.framework.web.core.js

import android.content.Context

interface JsApiModule {
    val moduleName: String
    fun getHandlers(): ArrayList<JsApiHandler>

    interface JsApiCallback {
        fun onResult(result: String?)
    }

    interface JsApiHandler {
        fun getName(): String

        fun handle(
            context: Context,
            jsParams: String?,
            callback: JsApiCallback?,
            apiModule: JsApiModule
        )

        /**
         * Defaults to 0 unless a handler overrides it.
         */
        fun priority(
        ): Int = 0
    }

    fun invoke(context: Context, name: String, jsParams: String?, callback: JsApiCallback?): String

    fun release()
}
