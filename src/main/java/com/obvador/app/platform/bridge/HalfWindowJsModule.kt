/*
 * Handles the openHalfWindow JS call by showing a CommonWebViewDialog built from the JSON
 * parameters. Each dialog gets a fragment tag taken from the session id, and an open dialog with
 * the same tag is replaced.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.CommonWebViewDialog
import com.eltator.framework.web.core.bean.WebDialogParam
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import com.google.gson.Gson

class HalfWindowJsModule : JsApiModule.JsApiHandler {
    override fun getName(): String = "openHalfWindow"

    override fun handle(
        context: Context,
        json: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        val param = Gson().fromJson(json, WebDialogParam::class.java)
        val activity = ContextHelper.findFragmentActivity(context)
        // Without an id, the current time in milliseconds becomes the tag, so each such call opens
        // a new dialog.
        var sessionId = param.id;
        if (sessionId == null) {
            sessionId = System.currentTimeMillis().toString()
        }
        var dialog = CommonWebViewDialog.newInstance(param)

        var dialogManager = activity?.supportFragmentManager
        // With no FragmentActivity nothing is shown, and a fragment of another type holding the
        // tag also blocks showing; the JS side is told success in every case.
        if (dialogManager != null) {
            if (dialogManager?.findFragmentByTag(sessionId) == null) {
                dialog.show(dialogManager, sessionId)
            }
            else if (dialogManager?.findFragmentByTag(sessionId) is CommonWebViewDialog) {
                DebugLogger.debug("openWebPopWindow findFragmentByTag has:" + sessionId)
                val curDialog = dialogManager?.findFragmentByTag(sessionId) as? CommonWebViewDialog
                curDialog?.dismissAllowingStateLoss()
                dialog.show(dialogManager, sessionId)
            }
        }
        callback.successCallback()
    }

}
