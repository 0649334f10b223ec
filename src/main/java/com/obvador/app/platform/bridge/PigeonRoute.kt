/*
 * Wraps TerraChannel's untyped map traffic in typed objects for both directions. registerRoute
 * turns an incoming call into parse, handle and reply steps, and callDart sends a request and
 * parses the answer. Both pass an error's message and code through unchanged, and both turn a
 * failed parse into code -1.
 */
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
            // The handler may answer later; success sends reply(res) back, and error forwards msg
            // and errCode unchanged.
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

/**
 * Calls Dart's [route] with [req] (queued until Dart is ready); the reply that [parse] makes of it
 * goes to [callback] (a reply it rejects is the error -1), and so does an error.
 */
internal fun <R> callDart(route: String, req: Any?, parse: (HashMap<*, *>?) -> R?, callback: ResponseCallback<R>?) {
    TerraChannel.callOrQueue(route, req, object : BridgeResult {
        override fun success(json: Any?) {
            // A reply that is not a map reaches parse as null, and a null parse result becomes
            // error -1; a null callback drops both outcomes.
            val res = parse(json as? HashMap<*, *>)
            if (res != null) callback?.success(res) else callback?.error("parse res error cause res is null", -1)
        }

        override fun error(msg: String?, errCode: Int) {
            callback?.error(msg, errCode)
        }
    })
}
