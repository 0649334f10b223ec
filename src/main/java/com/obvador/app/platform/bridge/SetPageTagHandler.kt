/*
 * Handles the setPageTag JS call: it reads "tag" from the JSON argument, stores it on the module
 * when that module is a PageTagModule, logs it and reports success.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class SetPageTagHandler : JsApiModule.JsApiHandler {

    override fun getName(): String {

        return "setPageTag"
    }

    override fun handle(context: Context, jsonString: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {

        // optString gives an empty tag when the field is absent.
        val tag = JSONObject(jsonString).optString("tag")

        (module as? PageTagModule)
            ?.setTag(tag)

        DebugLogger.forTag(name).info("SetPageTag $tag")
        successCallback(callback)
    }

    private val name = "SetPageTag"
}
