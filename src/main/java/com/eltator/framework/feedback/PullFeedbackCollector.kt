package com.eltator.framework.feedback

import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.common.ext.SafeResult
import com.eltator.framework.common.ext.safeRunOnIO
import com.eltator.framework.feedback.protocol.PullFeedbackBroadcast
import kotlinx.coroutines.flow.FlowCollector

internal class PullFeedbackCollector(
    private val manager: FeedbackManager
) : FlowCollector<PullFeedbackBroadcast> {
    /**
     * Failures from handlePullFeedback are caught by safeRunOnIO and only logged, so one bad
     * broadcast does not throw out of the collecting flow.
     */
    override suspend fun emit(value: PullFeedbackBroadcast) {
        val result = safeRunOnIO {
            handlePullFeedback(value, manager)
        }
        // 只有失败结果带有异常时才记录日志
        (result as? SafeResult.Error)?.exception?.let {
            DebugLogger.tagged("FeedbackManager").log("pull feedback, send ack and feedback error: $it")
        }
    }
}
