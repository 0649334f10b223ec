/*
 * Both calls send the request as a map and accept only a BaseResponse reply; anything else reaches
 * the callback as error -1, and a null callback drops the outcome.
 */
package com.obvador.app.platform.bridge

/** Tells Dart of pushes: one that arrived, and one that the user opened. */
class PageBridge {
    fun send(req: PushMessage, callback: ResponseCallback<BaseResponse>?) {
        callDart("pigeons://PageBridge/flutterOnPushMessage", req.toMap(), { BaseResponse.fromMap(it) }, callback)
    }

    fun sendPushClick(req: PushClickReq, callback: ResponseCallback<BaseResponse>?) {
        callDart("pigeons://PageBridge/flutterOnPushClick", req.toMap(), { BaseResponse.fromMap(it) }, callback)
    }
}
