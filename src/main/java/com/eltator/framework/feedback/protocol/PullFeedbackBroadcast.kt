/*
 * Feedback broadcast payload: a required id, with start and end defaulting to null.
 */
package com.eltator.framework.feedback.protocol

import com.obvador.app.platform.bridge.BroadcastMessage

@BroadcastMessage(url = "broadcast://_emas/feedback")
data class PullFeedbackBroadcast(
    val id: String,
    val start: Long? = null,
    val end: Long? = null
)
