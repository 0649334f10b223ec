/*
 * Answers the page's getStatInfo bridge call with a JSON object holding the session id and the
 * page referer. The session id is added at once. The referer is then fetched through the web
 * bridge. The error path and the success path both fill in pageReferer and report success, so the
 * page always gets a success reply.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

class GetStatInfoMethod : JsApiModule.JsApiHandler {

    override fun handle(
        context: Context,
        map: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        DebugLogger.tag("SaasJsMethod").log("${getName()} handleMethodCall->start map:$map")
        val jsonObject = JSONObject()
        // A null session id becomes empty text, so the key is always present.
        val sessionId = SessionTracker.getSessionId() ?: ""
        jsonObject.put("sessionId", sessionId)
        BridgeRegistry.webBridge.getPageReferer(DefaultReq(0L), object : ResponseCallback<PageRefererRes> {
            override fun error(msg: String?, code: Int) {
                jsonObject.put("pageReferer", "")
                successCallback(callback,jsonObject)
            }

            override fun success(res: PageRefererRes) {
                val pageReferer = res.pageReferer ?: ""
                jsonObject.put("pageReferer", pageReferer)
                successCallback(callback,jsonObject)
            }

        })

    }

    override fun getName(): String {
        return "getStatInfo"
    }

}
