/*
 * Relays reportJavaCrash's outcome to the Dart caller: errors pass through unchanged, and a
 * success is sent as the response's map.
 */
package com.obvador.app.platform.bridge

class ReportJavaCrashCallback(private val result: BridgeResult) :
    ResponseCallback<BaseResponse> {
    override fun error(message: String?, code: Int) {
        result.error(message, code)
    }

    override fun success(res: BaseResponse) {
        result.success(res.toMap())
    }
}
