/*
 * Handles the postMessage bridge call. It parses the page's payload into a JSONObject, posts it on
 * the event bus as a PostMessageEvent, then reports success.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.successCallback
import com.eltator.framework.web.core.js.apiModule.event.PostMessageEvent
import org.json.JSONObject

class PostMessageMethod : JsApiModule.JsApiHandler {
    override fun handle(
        context: Context,
        map: String?,
        callback: JsApiModule.JsApiCallback?,
        module: JsApiModule
    ) {
        val jsonObject = JSONObject(map)
        EventBusProvider
            .forEventType(PostMessageEvent::class.java)
            .post(PostMessageEvent(jsonObject))

        // The reply carries no data, and nothing from the event's listeners is passed back to the
        // page.
        successCallback(callback)
    }

    override fun getName(): String {
        return "postMessage"
    }

}
