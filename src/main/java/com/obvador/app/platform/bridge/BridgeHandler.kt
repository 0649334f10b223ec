/*
 * json may be null, and the answer goes to callback rather than being returned.
 */
package com.obvador.app.platform.bridge

/**
 * Answers one `terra_channel` method with the raw value that Dart sent.
 */
interface BridgeHandler {
    fun handle(json: Any?, callback: BridgeResult)
}
