/*
 * Runs as a suspend function on a coroutine scope and sends feedback through the manager. It
 * collects logs using the given rules, or a single size rule from the manager's config when none
 * are given. It then passes the collected result to the manager's upload entry. If collection
 * fails, it either sends the feedback without logs or reports the failure through onError.
 */
package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.log.LogCollector
import kotlinx.coroutines.CoroutineScope

internal class SendFeedbackTask(
    private val collectors: Array<LogCollector.CollectRule>?,
    private val manager: FeedbackManager,
    private val reportType: Int,
    private val uid: String,
    private val feedback: String,
    private val contact: String,
    private val userName: String,
    private val isInitiative: Boolean,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collector = LogCollector()
        // 传入空的 collectors 的时候，默认按配置的大小采集日志
        val rules =
            collectors ?: arrayOf<LogCollector.CollectRule>(LogCollector.BySizeCollector(manager.config.sizeLimit()))
        // An error index of -1 sends the feedback entry with null in place of collected logs; any
        // other index is logged and reported as a send error.
        collector.collect(rules, onError = { collectorIndex, error ->
            if (collectorIndex == -1) {
                manager.sendFeedbackEntry(
                    reportType,
                    uid,
                    feedback,
                    contact,
                    userName,
                    isInitiative,
                    onSuccess,
                    onError,
                    null
                )
            } else {
                DebugLogger.tagged("FeedbackManager").log("log collect error: $error")
                manager.reportSendError(onError, error)
            }
        }) {
            // Gets the collector's output as its last argument; note that uid comes before
            // reportType in this call.
            manager.uploadLogsEntry(
                uid,
                reportType,
                feedback,
                contact,
                userName,
                isInitiative,
                onSuccess,
                onError,
                it
            )
        }
    }
}
