/*
 * Relays uploadLog's outcome to Dart: errors unchanged, and a success is sent as the response's
 * map.
 */
package com.obvador.app.platform.bridge

class UploadLogCallback(private val result: BridgeResult) :
    ResponseCallback<BaseResponse> {
    override fun error(message: String?, code: Int) {
        result.error(message, code)
    }

    override fun success(res: BaseResponse) {
        result.success(res.toMap())
    }
}
