/*
 * Answers the web page's setBackButtonVisibility call by showing or hiding the back button through
 * the module's web view controller.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class SetBackButtonVisibilityHandler : JsApiModule.JsApiHandler {
    override fun getName(): String = "setBackButtonVisibility"

    override fun handle(
        context: Context,
        json: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        // A missing hidden key counts as false, so the button is shown.
        val hidden = JSONObject(json).optBoolean("hidden", false)

        (module as? CommonModule)?.let {
            it.webViewController.setBackIsVisible(!hidden)
            callback.successCallback()
        }
    }
}
