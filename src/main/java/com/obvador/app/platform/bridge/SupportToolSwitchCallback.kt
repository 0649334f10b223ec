/*
 * Relays supportToolSwitch's outcome to Dart: errors unchanged, and a success is converted with
 * the response's toHashMap.
 */
package com.obvador.app.platform.bridge

class SupportToolSwitchCallback(private val result: BridgeResult) : ResponseCallback<SupportToolRes> {
    override fun error(message: String?, code: Int) {
        result.error(message,code)
    }

    override fun success(res: SupportToolRes) {
        result.success(res.toHashMap())
    }

}
