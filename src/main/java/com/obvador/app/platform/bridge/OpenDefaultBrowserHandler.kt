/*
 * JavaScript API handler named openDefaultBrowser; it reads a url from the JSON params and opens
 * it with a VIEW intent from the hosting activity. Each failed check ends the call with an error
 * callback, and success is reported only after startActivity returns.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class OpenDefaultBrowserHandler : JsApiModule.JsApiHandler {

    override fun getName(): String {
        return "openDefaultBrowser"
    }

    override fun handle(
        context: Context,
        params: String?,
        cb: JsApiModule.JsApiCallback?,
        module: JsApiModule,
    ) {
        if (params != null) {
            val jsonObject = JSONObject(params)
            // A missing url key reads as empty and takes the url empty branch.
            val url = jsonObject.optString("url", "")
            if (url.isNotEmpty()) {
                val uri = Uri.parse(url)
                val scheme = uri.scheme?.lowercase()
                // Only http and https pass; a url without a scheme, such as a relative path, has a
                // null scheme and is rejected too.
                if (scheme != "http" && scheme != "https") {
                    errorCallback(cb, "url invalid")
                    return
                }
                // When no FragmentActivity is found from the context, the call fails with the same
                // message as absent params.
                val activity = ContextHelper.findFragmentActivity(context)
                activity?.let {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The browsable category limits the intent to activities that accept links
                    // opened from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    activity.startActivity(intent)
                    successCallback(cb)
                } ?: errorCallback(cb, "param empty")
            } else {
                errorCallback(cb, "url empty")
            }
        } else {
            errorCallback(cb, "param empty")
        }
    }
}
