package com.eltator.framework.feedback

import androidx.annotation.Keep

/**
 * A feedback as the server's /report takes it, with the uploaded log archives.
 */
@Keep
data class FeedbackRequestData(
    val title: Int,
    val userId: String?,
    val customName: String?,
    val appVersion: String,
    val appName: String,
    val feedback: String,
    val userName: String?,
    val channelName: String,
    val needDialog: Boolean,
    val logs: List<LogInfo>?,
) {
    /** Where an uploaded log archive lies in the storage. */
    @Keep
    data class LogInfo(val url: String, val bucket: String, val objectKey: String, val region: String)
}
