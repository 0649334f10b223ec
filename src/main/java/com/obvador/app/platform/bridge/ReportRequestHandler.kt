package com.obvador.app.platform.bridge

import androidx.annotation.Keep

@Keep
class ReportRequestHandler : ReportHandler() {

    /**
     * The callback is never invoked on any path, including when no statistics service is
     * registered and the report is silently dropped.
     */
    override fun report(req: HttpInfo, callback: ResponseCallback<BaseResponse?>) {
        val statisticsService = StatisticServiceHolder.getStatisticService()
        if (statisticsService == null) {
            return
        }
        // Missing fields fall back to "", 0 and "-1" so a partial request is still reported.
        val url = req.url ?: ""
        val costTime = req.costTime ?: 0L
        val httpCode = req.httpCode ?: "-1"

        statisticsService.reportHttp(url, costTime, httpCode, sanitizeMap(req.extra))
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
