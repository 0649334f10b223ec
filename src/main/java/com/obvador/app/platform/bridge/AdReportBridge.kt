/*
 * Registers two handlers on TerraChannel each time an instance is built, one for the GA4 event
 * path and one for the FB event path. Each handler replies success(null) when the message is a Map
 * and error("parse res error", -1) otherwise.
 */
package com.obvador.app.platform.bridge

class AdReportBridge {
    init {
        TerraChannel.apply {
            registerHandler("pigeons://AdReportCustomBridge/nativeReportGA4Event",
                object : BridgeHandler {
                    // A null message or any value that is not a Map makes the safe cast yield
                    // null, which sends the reply down the error branch.
                    override fun handle(message: Any?, result: BridgeResult) {
                        (message as? Map<*, *>)?.let {
                            result.success(null)
                        } ?: result.error("parse res error", -1)
                    }
                })

            registerHandler("pigeons://AdReportCustomBridge/nativeReportFBEvent",
                object : BridgeHandler {
                    override fun handle(message: Any?, result: BridgeResult) {
                        (message as? Map<*, *>)?.let {
                            result.success(null)
                        } ?: result.error("parse res error", -1)
                    }
                })
        }
    }
}
