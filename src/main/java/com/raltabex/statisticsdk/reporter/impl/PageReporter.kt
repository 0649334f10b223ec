/*
 * Times page visits: onPageStart stores a monotonic start time, user id and extras under the page
 * name, and onPageEnd removes that entry and reports the elapsed milliseconds.
 */
package com.raltabex.statisticsdk.reporter.impl

import android.os.SystemClock
import androidx.annotation.Keep
import com.obvador.app.platform.bridge.IPageReporter
import com.raltabex.statisticsdk.StatApi
import java.util.concurrent.ConcurrentHashMap

class PageReporter: IPageReporter {

    private val pageInfos = ConcurrentHashMap<String, PageInfo>()

    override fun onPageStart(page: String, uid: String, extra: Map<String, String?>?) {
        // Starting the same page again overwrites its entry, so only the latest start is timed.
        pageInfos[page] = PageInfo(SystemClock.elapsedRealtime(), uid, extra)
    }

    /** The page's time on screen since its start goes to the statistics server. */
    override fun onPageEnd(page: String) {
        // An end with no recorded start reports nothing.
        val info = pageInfos.remove(page) ?: return
        StatApi.reportPageDuration(info.uid, page, SystemClock.elapsedRealtime() - info.startTime, info.extra?.mapValues { it.value.orEmpty() })
    }

    @Keep
    data class PageInfo(
        val startTime:Long,
        val uid: String,
        val extra:Map<String, String?>?
    )
}
