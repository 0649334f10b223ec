package com.obvador.app.platform.bridge

/**
 * Dart asks the phone app to dial a number.
 */
abstract class BaseBridge {
    init {
        TerraChannel.registerHandler("pigeons://DialPhoneBridge/nativeDial", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = DialRequest.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                dial(req, object : ResponseCallback<BaseResponse> {
                    override fun success(res: BaseResponse) {
                        callback.success(res.toMap())
                    }

                    override fun error(msg: String?, errCode: Int) {
                        callback.error(msg, errCode)
                    }
                })
            }
        })
    }

    abstract fun dial(req: DialRequest, callback: ResponseCallback<BaseResponse>)
}
