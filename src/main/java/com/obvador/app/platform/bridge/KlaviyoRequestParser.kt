/*
 * Rebuilds a request from stored JSON, choosing the class by the stored type name and then
 * restoring headers, query and body.
 */
package com.obvador.app.platform.bridge

import com.klaviyo.analytics.networking.requests.KlaviyoApiRequest
import com.klaviyo.analytics.networking.requests.RequestMethod
import com.klaviyo.analytics.networking.requests.u21e81
import com.klaviyo.analytics.networking.requests.u28116
import com.klaviyo.analytics.networking.requests.u50368
import org.json.JSONObject

object KlaviyoRequestParser {
    fun parse(json: JSONObject): KlaviyoApiRequest {
        val urlPath = json.getString("url_path")
        // Any method other than "POST", including "post" in lowercase, becomes GET.
        val method = if (json.getString("method") == "POST") RequestMethod.POST else RequestMethod.GET
        val time = json.getLong("time")
        val uuid = json.getString("uuid")
        val requestType = json.optString("request_type")
        // A type that is unknown or missing falls back to a generic request built from the URL
        // path and method.
        val request = when (requestType) {
            u50368::class.simpleName -> u50368(time, uuid)
            u28116::class.simpleName -> u28116(time, uuid)
            u21e81::class.simpleName -> u21e81(time, uuid)
            else -> KlaviyoApiRequest(urlPath!!, method, time, uuid)
        }
        // Headers and query must be present or getJSONObject throws; a missing body is passed on
        // as null.
        val headersJson = json.getJSONObject("headers")
        val headers = headersJson.keys().asSequence().associateWith {
            headersJson.getString(it)
        }
        request.ȡ71(headers)
        val queryJson = json.getJSONObject("query")
        request.ˤ18(queryJson.keys().asSequence().associateWith {
            queryJson.getString(it)
        })
        request.լ81(json.optJSONObject("body"))
        return request
    }
}
