package com.obvador.app.platform.bridge

/**
 * Answers Dart's calls of [route]: the arguments parsed by [parse] (a map it rejects gets the parse
 * error -1) go to [handle], and its response goes back as the map that [reply] makes.
 */
internal fun <Q, R> registerRoute(
    route: String,
    parse: (HashMap<*, *>?) -> Q?,
    reply: (R) -> Any?,
    handle: (Q, ResponseCallback<R>) -> Unit,
) {
    TerraChannel.registerHandler(route, object : BridgeHandler {
        override fun handle(json: Any?, callback: BridgeResult) {
            val req = parse(json as HashMap<*, *>?)
            if (req == null) {
                callback.error("parse res error", -1)
                return
            }
            handle(req, object : ResponseCallback<R> {
                override fun success(res: R) {
                    callback.success(reply(res))
                }

                override fun error(msg: String?, errCode: Int) {
                    callback.error(msg, errCode)
                }
            })
        }
    })
}
