package com.obvador.app.platform.bridge

/**
 * Dart reads an app setting kept as text.
 */
abstract class BasePrefHandler {
    init {
        TerraChannel.registerHandler("pigeons://PrefBridge/nativeGetPrefString", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = PrefKeyReq.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                handle(req, object : ResponseCallback<ConfigsRes> {
                    override fun success(res: ConfigsRes) {
                        callback.success(res.asMap())
                    }

                    override fun error(msg: String?, errCode: Int) {
                        callback.error(msg, errCode)
                    }
                })
            }
        })
    }

    abstract fun handle(req: PrefKeyReq, callback: ResponseCallback<ConfigsRes>)
}
