/*
 * JavaScript bridge handler registered under the name copyText. It reads the text field from the
 * JSON params, puts it on the system clipboard as plain text and reports success through the
 * callback.
 */
package com.obvador.app.platform.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.JsApiModule.JsApiCallback
import com.eltator.framework.web.core.js.JsApiModule.JsApiHandler
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class CopyTextHandler : JsApiHandler {
    override fun getName(): String = "copyText"

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("app", text)
        clipboard.setPrimaryClip(clip)
    }

    override fun handle(context: Context, params: String?, callback: JsApiCallback?, module: JsApiModule) {
        val json = JSONObject(params)
        // optString does not throw when the text key is absent, unlike getString.
        val text = json.optString("text")
        // The clipboard is reached through the application context from Utils, not through the
        // context passed in.
        val appContext = Utils.getContext()
        copyToClipboard(appContext, text)
        callback.successCallback()
    }
}
