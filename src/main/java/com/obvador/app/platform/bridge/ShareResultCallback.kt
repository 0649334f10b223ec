/*
 * Forwards share errors unchanged to the bridge result and sends successful results as maps.
 */
package com.obvador.app.platform.bridge

internal class ShareResultCallback(private val result: BridgeResult) :
    ResponseCallback<ShareResult> {
    override fun error(msg: String?, code: Int) {
        result.error(msg, code)
    }

    override fun success(res: ShareResult) {
        result.success(res.toMap())
    }
}
