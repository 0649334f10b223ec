/*
 * Builds the JSON replies sent through a JsApiCallback: success adds result 1 to the given object,
 * and error sends result 0 with a message.
 */
package com.eltator.framework.web.core.js

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.web.core.js.JsApiModule.JsApiCallback
import org.json.JSONException
import org.json.JSONObject

/**
 * The passed object is changed in place, a null callback gets nothing, and a JSONException is
 * logged, not thrown.
 */
fun successCallback(callback: JsApiModule.JsApiCallback?, json: JSONObject = JSONObject()) {
    try {
        json.put("result", 1)
        callback?.onResult(json.toString())
    } catch (e: JSONException) {
        DebugLogger.error(e, "successCallback exception")
    }
}

fun errorCallback(callback: JsApiCallback?, message: String = "") {
    try {
        callback?.let {
            JSONObject().run {
                put("result", 0)
                put("message", message)
                callback.onResult(toString())
            }
        }
    } catch (e: JSONException) {
        DebugLogger.error(e, "errorCallback exception")
    }
}

/** The same answers, called on the callback. */
@JvmName("successCallbackTo")
fun JsApiCallback?.successCallback(json: JSONObject = JSONObject()) = successCallback(this, json)

/**
 * Separate JVM names are needed because each extension compiles to the same signature as its
 * top-level function, for example errorCallback(JsApiCallback, String).
 */
@JvmName("errorCallbackTo")
fun JsApiCallback?.errorCallback(message: String = "") = errorCallback(this, message)
