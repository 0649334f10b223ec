/*
 * Passes each HTTP call's URL, response time, status code and extra info unchanged to
 * StatApi.reportHttpApiInfo.
 */
package com.obvador.app.platform.bridge

import com.raltabex.statisticsdk.StatApi

/** Sends the HTTP call reports to the statistics server. */
class DefaultStatReporter : StatReporter {
    override fun reportHttp(url: String, responseTime: Long, httpCode: String, extendInfo: Map<String, String>?) =
        StatApi.reportHttpApiInfo(url, responseTime, httpCode, extendInfo)
}
