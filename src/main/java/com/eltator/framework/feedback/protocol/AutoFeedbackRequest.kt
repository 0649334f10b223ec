/*
 * Bundles a batch id, client details, user fields and log entries into one request.
 */
package com.eltator.framework.feedback.protocol

import androidx.annotation.Keep

import com.eltator.framework.log.db.LogInfo

@Keep
@Suppress("ConstructorParameterNaming")
data class AutoFeedbackRequest(
    val batchId: String,
    val client: Client,
    val custom: Custom,
    val logs: List<LogInfo>
)
