/*
 * Handles the openWebWindow JavaScript call by opening the URL from its JSON parameters in the app
 * web host, then signalling success.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class OpenWebWindowModule : JsApiModule.JsApiHandler {
    override fun getName(): String = "openWebWindow"

    override fun priority(): Int = super.priority()

    override fun handle(
        context: Context,
        params: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        val url = JSONObject(params).optString(KEY_URL)
        // A missing or blank URL returns without calling back, so the caller gets no reply.
        if (url.isNullOrBlank()) return
        WebHostHolder.appWebHost?.openPage(context, url)
        callback.successCallback()
    }

    companion object {
        private const val KEY_URL = "url"
    }
}
