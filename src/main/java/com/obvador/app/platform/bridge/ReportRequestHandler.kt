package com.obvador.app.platform.bridge

import androidx.annotation.Keep

@Keep
class ReportRequestHandler : ReportHandler() {

    /**
     * Answers once the report is handed to the statistics service; with no statistics service
     * registered the report is dropped and the call fails.
     */
    override fun report(req: HttpInfo, callback: ResponseCallback<BaseResponse?>) {
        val statisticsService = StatisticServiceHolder.getStatisticService()
        if (statisticsService == null) {
            callback.error("no statistics service", -1)
            return
        }
        // Missing fields fall back to "", 0 and "-1" so a partial request is still reported.
        val url = req.url ?: ""
        val costTime = req.costTime ?: 0L
        val httpCode = req.httpCode ?: "-1"

        statisticsService.reportHttp(url, costTime, httpCode, sanitizeMap(req.extra))
        callback.success(BaseResponse(0, ""))
    }

    // Drops entries with a null or empty key and replaces null values with ""; null or empty input gives null.
    fun sanitizeMap(map: Map<out String?, String?>?): Map<String, String>? {
        if (map.isNullOrEmpty()) {
            return null
        }
        val result = HashMap<String, String>()
        for ((key, value) in map) {
            if (!key.isNullOrEmpty()) {
                result[key] = value ?: ""
            }
        }
        return result
    }
}
