package com.obvador.app.platform.bridge

/**
 * Dart reads the app's settings configs by key.
 */
abstract class BridgeRequestHandler {
    init {
        TerraChannel.registerHandler("pigeons://SettingsBridge/nativeConfigsForKeys", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = SettingsConfigsRequest.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                handle(req, object : ResponseCallback<SettingsConfigsResponse> {
                    override fun success(res: SettingsConfigsResponse) {
                        callback.success(res.toMap())
                    }

                    override fun error(msg: String?, errCode: Int) {
                        callback.error(msg, errCode)
                    }
                })
            }
        })
    }

    abstract fun handle(req: SettingsConfigsRequest, callback: ResponseCallback<SettingsConfigsResponse>)
}
