/*
 * JavaScript bridge handler named showAddCart that turns the payload into a map and passes it,
 * with the callback, to the hosting WebViewHost.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import sg.bigo.http.GsonUtil

class ShowAddCartHandler : JsApiModule.JsApiHandler {
    override fun getName(): String = "showAddCart"

    override fun handle(context: Context, data: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {
        // A call from a context that is not a WebViewHost is silently ignored.
        val host = context as? WebViewHost ?: return
        // When no map comes back, the call is dropped without invoking the callback.
        GsonUtil.toMap<String, Any?>(data)?.let {
            host.onAddCartRequest(it, callback)
        }
    }
}
