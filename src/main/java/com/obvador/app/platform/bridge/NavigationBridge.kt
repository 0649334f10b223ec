/*
 * The route request goes out as a map; the reply must parse as a RouteResponse, or the callback
 * gets error -1.
 */
package com.obvador.app.platform.bridge

/** Asks Dart to open a route (a Flutter page, or a native one through the router). */
class NavigationBridge {
    fun navigate(req: RouteRequest, callback: ResponseCallback<RouteResponse>?) {
        callDart("pigeons://NavigationBridge/flutterNavigate", req.toMap(), { RouteResponse.fromMap(it) }, callback)
    }
}
