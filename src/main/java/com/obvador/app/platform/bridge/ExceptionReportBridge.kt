/*
 * Registers two TerraChannel routes when it is built, one for Sentry exception events and one for
 * log reports. Each route turns the incoming map into its model and forwards it to the matching
 * abstract method. The subclass answers through a ResponseCallback, whose success or error is
 * passed on to the channel's BridgeResult. So the caller gets a reply only when the subclass
 * invokes that callback, or when parsing fails.
 */
package com.obvador.app.platform.bridge

abstract class ExceptionReportBridge {

    abstract fun onReportException(exception: SentryExceptionEvent, callback: ResponseCallback<BaseResponse>)

    abstract fun onReportLog(report: ReportLog, callback: ResponseCallback<BaseResponse>)

    /**
     * Registration runs in init, so building a subclass instance is enough to wire the routes. The
     * handlers call the abstract methods only later, when a message arrives, after the subclass
     * has finished constructing.
     */
    init {
        TerraChannel.registerHandler("pigeons://ExceptionReportBridge/nativeReportSentryException", object :
            BridgeHandler {
            override fun handle(map: Any?, result: BridgeResult) {
                val res = SentryExceptionEvent.fromMap(map as HashMap<*, *>?)
                if (res != null) {
                    onReportException(res, object : ResponseCallback<BaseResponse> {
                        override fun success(res: BaseResponse) {
                            // The BaseResponse is turned into a map before it goes back over the
                            // channel.
                            result.success(res.toMap())
                        }

                        override fun error(message: String?, code: Int) {
                            result.error(message, code)
                        }
                    })
                } else {
                    // When fromMap yields null, the caller gets code -1 with this fixed message,
                    // and onReportException is not called.
                    result.error("parse res error", -1)
                }
            }
        })

        // Same flow as the exception route, with ReportLog and onReportLog in place of the
        // exception event.
        TerraChannel.registerHandler(
            "pigeons://ExceptionReportBridge/nativeReportLog",
            object : BridgeHandler {
                override fun handle(map: Any?, result: BridgeResult) {
                    var res = ReportLog.fromMap(map as HashMap<*, *>?)
                    if (res != null) {
                        onReportLog(res, object : ResponseCallback<BaseResponse> {
                            override fun success(res: BaseResponse) {
                                result.success(res.toMap())
                            }

                            override fun error(message: String?, code: Int) {
                                result.error(message, code)
                            }
                        })
                    } else {
                        result.error("parse res error", -1)
                    }
                }
            }
        )
    }
}
