package com.obvador.app.platform.bridge

/**
 * Dart adds a param to every statistics event.
 */
abstract class StatReportBridge {
    init {
        TerraChannel.registerHandler("pigeons://StatReportBridge/nativeAddCustomParam", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = StatParams.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                addCustomParam(req, object : ResponseCallback<BaseResponse> {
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

    abstract fun addCustomParam(req: StatParams, callback: ResponseCallback<BaseResponse>)
}
