package com.obvador.app.platform.bridge

import sg.norvino.StatisManager

class StatisReporter : StatReportBridge() {

    override fun addCustomParam(req: StatParams, callback: ResponseCallback<BaseResponse>) {
        // A null key is ignored and a null value is stored as "".
        req.key?.let { key ->
            StatisManager.putCommonParam(key, req.value ?: "")
        }
        callback.success(BaseResponse(0, ""))
    }

}
