/*
 * Serves a JavaScript bridge call that reads one string from a per-app disk cache. handle parses
 * the JSON request, requires an appid, looks the key up through getCachedValue and answers with a
 * JSON object holding the result.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import androidx.annotation.Keep
import com.eltator.framework.kv.KVStore
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.apiModule.common.getDiskCache
import com.eltator.framework.web.core.js.errorCallback
import com.eltator.framework.web.core.js.successCallback
import org.json.JSONObject

@Keep
class DiskCacheModule : JsApiModule.JsApiHandler {
    override fun handle(context: Context, data: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {
        val config = JSONObject(data)
        val appid = config.optString("appid")
        if (appid.isNullOrEmpty()) {
            errorCallback(callback, "appid needed")
            return
        }
        // A missing key gives an empty string from optString, and that empty string is used as the
        // lookup key.
        val key = config.optString("key")

        val value = getCachedValue(appid, key)

        val resCallbackBody = JSONObject()
        // Putting a null value removes the entry, so a cache miss answers with an empty object.
        resCallbackBody.put("value", value)

        successCallback(callback, resCallbackBody)
    }

    override fun getName(): String {
        return DISK_CACHE_API
    }

    companion object {
        fun getCachedValue(appid: String, key: String): String? {
            // Each appid has its own store named js_cache_<appid>; for example, appid a1 reads
            // store js_cache_a1. A missing store yields null.
            val appKv: KVStore? = getDiskCache()["js_cache_$appid"]
            return appKv?.getString(key)
        }

        const val DISK_CACHE_API = "getDiskCache"
    }
}
