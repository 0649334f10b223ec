package com.obvador.app.platform.bridge

import android.app.Application

/**
 * How the terra container starts: the app, the callback it hears from, and the adapters it hands
 * to the modules (the event handler here, the HTTP profile through addHttpProvider).
 */
class TerraConfig private constructor(
    val application: Application,
    val callback: ActivityCallback?,
    val flag: Boolean = false,
    val enabled: Boolean = false
) {
    class Builder {
        private var handler: JsEventHandler? = null
        private var callback: ActivityCallback? = null

        fun setHandler(handler: JsEventHandler) = apply { this.handler = handler }

        fun setCallback(callback: ActivityCallback) = apply { this.callback = callback }

        fun build(application: Application): TerraConfig {
            handler?.let { AdapterRegistry.instance.register(JsEventHandler::class.java, it) }
            return TerraConfig(application, callback)
        }
    }
}
