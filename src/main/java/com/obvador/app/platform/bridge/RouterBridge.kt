package com.obvador.app.platform.bridge

/**
 * Dart closes the Flutter dialog over a native page.
 */
abstract class RouterBridge {
    init {
        TerraChannel.registerHandler("pigeons://RouterBridge/nativePopDialog", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = RouteRequest.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                route(req, object : ResponseCallback<RouteResponse> {
                    override fun success(res: RouteResponse) {
                        callback.success(res.toMap())
                    }

                    override fun error(msg: String?, errCode: Int) {
                        callback.error(msg, errCode)
                    }
                })
            }
        })
    }

    abstract fun route(req: RouteRequest, callback: ResponseCallback<RouteResponse>)
}
