/*
 * Lazily finds the first StatisticApi provider through ServiceLoader and caches it.
 */
package com.obvador.app.platform.bridge

import java.util.ServiceLoader

object StatisticServiceHolder {
    private var statisticService: StatisticApi? = null

    fun getStatisticService(): StatisticApi? {
        try {
            if (statisticService == null) {
                val services = ServiceLoader.load(StatisticApi::class.java)
                statisticService = services.toList().get(0)
            }
        } catch (e: Exception) {
            // With no provider, get(0) throws; the warning is logged, null is returned, and the
            // lookup is retried on the next call.
            DebugLogger.w("StatisticApi not implemented")
        }

        return statisticService
    }
}
