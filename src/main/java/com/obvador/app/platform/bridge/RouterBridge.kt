/*
 * Each instance registers its route when it is built. The decoded request goes to route, and the
 * reply's map is sent back.
 */
package com.obvador.app.platform.bridge

/**
 * Dart closes the Flutter dialog over a native page.
 */
abstract class RouterBridge {
    init {
        registerRoute<RouteRequest, RouteResponse>("pigeons://RouterBridge/nativePopDialog", { RouteRequest.fromMap(it) }, { it.toMap() }, ::route)
    }

    abstract fun route(req: RouteRequest, callback: ResponseCallback<RouteResponse>)
}
