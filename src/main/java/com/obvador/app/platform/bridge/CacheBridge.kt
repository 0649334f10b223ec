/*
 * Sends the request as a map on the flutterHandleDeeplink route and turns Dart's reply map into a
 * HandleDeeplinkRes; callback may be null.
 */
package com.obvador.app.platform.bridge

/** Hands Dart a deep link to open; the reply tells whether Dart took it or hands back a link. */
class CacheBridge {
    fun send(req: RedirectRequest, callback: ResponseCallback<HandleDeeplinkRes>?) {
        callDart("pigeons://CacheBridge/flutterHandleDeeplink", req.toMap(), { HandleDeeplinkRes.fromMap(it) }, callback)
    }
}
