/*
 * Answers a settings-configs request by mapping each non-empty requested key to an empty string
 * and logging the pair, then reports success with that map.
 */
package com.obvador.app.platform.bridge

import com.obvador.app.platform.bridge.DebugLogger.tag

import java.util.HashMap

class NativeConfigsHandler : BridgeRequestHandler() {

    override fun handle(request: SettingsConfigsRequest, callback: ResponseCallback<SettingsConfigsResponse>) {
        val resKey = HashMap<String, String>()
        // A null key list gives an empty map, which is still reported as success.
        request.keys?.forEach { key ->
            if (!key.isNullOrEmpty()) {
                val value = ""
                resKey[key] = value
                tag("SettingBridge").log("nativeConfigsForKeys, key=$key,value=$value")
            }
        }
        callback.success(SettingsConfigsResponse(resKey))
    }
}
