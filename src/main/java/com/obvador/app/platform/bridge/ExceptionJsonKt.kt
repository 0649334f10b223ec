/*
 * Turns any exception into a JSON error: Play services ApiException keeps its status code and
 * message as type channel, while any other exception gets code -1000 as app.
 */
package com.obvador.app.platform.bridge

import com.google.android.gms.common.api.ApiException
import org.json.JSONObject

fun Exception.toJson(): JSONObject {
    val json = JSONObject()

    if (this is ApiException) {
        val error = this
        json.put("code", error.statusCode)
        json.put("message", error.status.statusMessage)
        json.put("type", "channel")
    } else {
        json.put("code", -1000)
        json.put("message", this.message)
        json.put("type", "app")
    }

    return json
}
