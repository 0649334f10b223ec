package com.obvador.app.platform.bridge

/**
 * Outcome callback: success carries the payload, error carries a message and a numeric code.
 */
interface BridgeResult {
    fun success(data: Any?)

    fun error(msg: String?, code: Int)
}
