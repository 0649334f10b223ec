package com.raltabex.statisticsdk.reporter.impl

import androidx.annotation.Keep
import com.obvador.app.platform.bridge.IPageReporter
import java.util.concurrent.ConcurrentHashMap

class PageReporter: IPageReporter {

    /**
     * Concurrent map, so entries can be added and removed from different threads without external
     * locking.
     */
    private val pageInfos = ConcurrentHashMap<String, PageInfo>()

    @Keep
    data class PageInfo(
        val startTime:Long,
        val uid: String,
        val extra:Map<String, String?>?
    )
}
