/*
 * Relays webLogSwitch's outcome to Dart: errors unchanged, and a success is sent as the
 * WebLogSwitchRes map.
 */
package com.obvador.app.platform.bridge

class WebLogSwitchCallback(private val result: BridgeResult) : ResponseCallback<WebLogSwitchRes> {
    override fun error(message: String?, code: Int) {
        result.error(message,code)
    }

    override fun success(res: WebLogSwitchRes) {
        result.success(res.toMap())
    }

}
