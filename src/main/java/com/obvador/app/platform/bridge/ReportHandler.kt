package com.obvador.app.platform.bridge

/**
 * Dart reports the timing of an HTTP request it made.
 */
abstract class ReportHandler {
    init {
        TerraChannel.registerHandler("pigeons://ReportBridge/nativeReportRequest", object : BridgeHandler {
            override fun handle(json: Any?, callback: BridgeResult) {
                val req = HttpInfo.fromMap(json as HashMap<*, *>?)
                if (req == null) {
                    callback.error("parse res error", -1)
                    return
                }
                report(req, object : ResponseCallback<BaseResponse?> {
                    override fun success(res: BaseResponse?) {
                        callback.success(res?.toMap())
                    }

                    override fun error(msg: String?, errCode: Int) {
                        callback.error(msg, errCode)
                    }
                })
            }
        })
    }

    abstract fun report(req: HttpInfo, callback: ResponseCallback<BaseResponse?>)
}
