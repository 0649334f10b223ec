/*
 * Each instance registers its route when it is built. report gets the decoded HttpInfo, and a null
 * reply goes back as null.
 */
package com.obvador.app.platform.bridge

/**
 * Dart reports the timing of an HTTP request it made.
 */
abstract class ReportHandler {
    init {
        registerRoute<HttpInfo, BaseResponse?>("pigeons://ReportBridge/nativeReportRequest", { HttpInfo.fromMap(it) }, { it?.toMap() }, ::report)
    }

    abstract fun report(req: HttpInfo, callback: ResponseCallback<BaseResponse?>)
}
