package com.eltator.framework.feedback

/**
 * How the feedback SDK runs for an app: who the app is on the feedback server (appKey; appSecret is
 * the gateway's public key), the server (environment 1 is the test server), the version and
 * channel that reports carry, its environment tag, whether the server may pull the logs
 * (autoPull) and whether the stored logs go out at the start (autoReport), and who the user is.
 */
class FeedbackConfig(
    val appId: String,
    val appKey: String,
    val environment: Int,
    val appVersion: String,
    val channel: String,
    val envTag: String,
    val autoPull: Boolean,
    val autoReport: Boolean,
    val appSecret: String = "",
    val appName: String = "",
    val logConfig: LogConfig = LogConfig(),
    val reportConfig: ReportConfig = ReportConfig(),
    val userIdProvider: () -> String? = { null },
) {
    /** At most [maxCount] stored log entries, [maxSize] characters in all, go out at once. */
    class LogConfig(val maxCount: Int = 500, val maxSize: Int = 512 * 1024)

    /**
     * The auto report sends the stored entries every [intervalMillis]; while more than
     * [maxLogCount] remain after a batch, it sends the next at once.
     */
    class ReportConfig(val maxLogCount: Int = 1000, val intervalMillis: Long = 10 * 60_000L)

    val userId: String?
        get() = userIdProvider()

    /** The user that a feedback is filed under: its id. */
    fun customValue(): String? = userId

    /** The user's handle: the account. */
    fun customName(): String? = userId

    /** The user's e-mail: the app gives none. */
    fun customTag(): String? = null

    fun channelName() = channel

    /** A feedback without collect rules carries the newest logs, at most this many bytes zipped. */
    fun sizeLimit(): Long = logConfig.maxSize.toLong()

    fun userName(): String? = userId

    override fun toString() = "FeedbackConfig(appId=$appId, appKey=$appKey, environment=$environment, " +
        "appVersion=$appVersion, channel=$channel, envTag=$envTag, autoPull=$autoPull, autoReport=$autoReport)"
}
