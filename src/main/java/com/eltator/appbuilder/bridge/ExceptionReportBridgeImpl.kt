package com.eltator.appbuilder.bridge

import com.eltator.framework.log.log.ReportLog
import com.obvador.app.platform.bridge.BaseResponse
import com.obvador.app.platform.bridge.ExceptionReportBridge
import com.obvador.app.platform.bridge.ResponseCallback
import com.obvador.app.platform.bridge.SentryExceptionEvent
import com.obvador.app.platform.bridge.ReportLog as ReportLogReq

/** Dart's exceptions and logs go to the app's report log, which a feedback upload sends. */
class ExceptionReportBridgeImpl : ExceptionReportBridge() {
    override fun onReportException(exception: SentryExceptionEvent, callback: ResponseCallback<BaseResponse>) {
        ReportLog.log("flutter-exception", "${exception.exception} ${exception.hint ?: ""}\n${exception.stack ?: ""}")
        callback.success(BaseResponse(0, ""))
    }

    override fun onReportLog(report: ReportLogReq, callback: ResponseCallback<BaseResponse>) {
        ReportLog.report(report.tag, report.message ?: "")
        callback.success(BaseResponse(0, ""))
    }
}
