package com.obvador.app.platform.bridge

/**
 * Outcome callback: success carries the payload, onError carries a message and a numeric code.
 */
interface BridgeResult {
    fun success(data: Any?)

    fun onError(msg: String?, code: Int)
}
