/*
 * Sends user feedback and stored app logs to a feedback server, either when the app asks
 * (sendFeedback), when the server pushes a pull request, or automatically through a batched
 * auto-report. init must run first: it sets the lateinit config and baseUrl that every other
 * method reads, and then starts the optional pull listener, auto-report and open-app check.
 * Network work runs in global coroutines on the IO or default dispatchers, while user callbacks
 * are switched back to the main dispatcher. Log batches are trimmed to the configured size limit
 * before they are uploaded.
 */
package com.eltator.framework.feedback

import kotlinx.coroutines.flow.collect
import android.os.Build
import com.obvador.app.platform.bridge.AppDispatchers
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.HashUtils
import com.eltator.framework.common.ext.SafeResult
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.ext.safeRunOnIO
import com.eltator.framework.common.utils.ApkUtils
import com.eltator.framework.feedback.protocol.AutoFeedbackRequest
import com.eltator.framework.feedback.protocol.Client
import com.eltator.framework.feedback.protocol.Custom
import com.eltator.framework.feedback.protocol.PullFeedbackBroadcast
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.http.security.data.CommonResponseData
import com.eltator.framework.kv.KVStore
import com.eltator.framework.log.LogCollector
import com.eltator.framework.log.db.LogDbManager
import com.eltator.framework.log.db.LogInfo
import com.eltator.framework.log.log.LogUtil
import com.eltator.framework.log.log.ReportLog
import com.eltator.framework.storage.AWSStorage2
import com.eltator.service.ServiceCore
import sg.bigo.stalar.util.AppEnv
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * A single shared instance is created lazily through the nested holder's companion object, so
 * getInstance returns the same object on every call.
 */
class FeedbackManager private constructor() {
    /**
     * Set only by init; any read before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var config: FeedbackConfig
    /**
     * Host with no trailing slash, so building "$baseUrl/report" gives exactly one slash.
     */
    internal lateinit var baseUrl: String
    /**
     * Created on first access, not when the manager is constructed.
     */
    internal val frameworkFeedBackKv: KVStore by lazy { FrameworkFeedBackKvInitializer() }

    companion object {
        fun getInstance(): FeedbackManager {
            return SingletonHolder.instance
        }

        private class SingletonHolder {
            companion object {
                val instance = FeedbackManager()
            }
        }
    }

    /**
     * 打印feedBack参数
     */
    fun logCustomConfig() {
        val customName = config.customName()
        val customTag = config.customTag()
        val customValue = config.customValue()

        ReportLog.report(
            tag = "feedback",
            message = "<---set custom: ${
                Custom(
                    handle = customName,
                    uid = customValue,
                    email = customTag
                )
            }--->",
        )
    }

    /**
     * 计算List<LogInfo>占用的内存
     */
    fun List<LogInfo>.totalLogSize(): Int {
        // Sums getLogInfoSize over every item, starting from 0, so an empty list gives 0.
        return fold(0) { totalSize, item ->
            totalSize + item.getLogInfoSize()
        }
    }

    /**
     * 检查日志文件大小是否超过限制
     */
    internal fun checkLogSize(logs: List<LogInfo>): List<LogInfo>? {
        // Recursive trimming that always keeps a prefix of the list. For example, 800 logs over
        // the limit become 400, then 200, until the total fits. A single oversized log halves to
        // an empty list and gives null.
        return try {
            // An empty input, including one produced by halving or cutting down a short list, ends
            // the recursion with null.
            if (logs.isEmpty()) {
                return null
            }
            val size = logs.totalLogSize()
            // Compares the summed size against config.logConfig.maxSize, so a list exactly at the
            // limit is kept as it is.
            if (size > config.logConfig.maxSize) {
                checkLogSize(logs.subList(0, logs.size / 2))
            } else {
                logs
            }
        } catch (e: OutOfMemoryError) {
            DebugLogger.error("checkLogSize error: $e, logs size: ${logs.size}")

            // The error branches cut harder, to a tenth. A list of 2 to 9 logs becomes empty and
            // then returns null on the next call.
            if (logs.size <= 1) {
                DebugLogger.warn("auto report log fail, only one log is also OOM")
                return null
            }

            checkLogSize(logs.subList(0, logs.size / 10))
        } catch (e: Exception) {
            DebugLogger.error("checkLogSize exception: $e, logs size: ${logs.size}")

            if (logs.size <= 1) {
                DebugLogger.warn("auto report log fail, only one log is also Exception")
                return null
            }

            checkLogSize(logs.subList(0, logs.size / 10))
        }
    }

    /**
     * 初始化
     */
    fun init(config: FeedbackConfig) {
        this.config = config
        DebugLogger.tag("FeedbackManager").info("init $config")

        // An empty "feedbackHost" setting becomes null, so the fallback is used. The fallback is
        // the test host when environment is 1 and the production host otherwise.
        baseUrl = AppEnv.setting("feedbackHost").ifEmpty { null }?.removeSuffix("/") ?: if (config.environment == 1) {
            "https://feedback-test.example"
        } else {
            "https://feedback.example"
        }

        // The pull listener and auto-report start only when their flags are set, and only after
        // baseUrl is ready, because later requests read it.
        if (config.autoPull) {
            initPull()
        }

        if (config.autoReport) {
            initAutoReport()
        }

        // Runs on every init, whatever the flags are set to.
        checkNeedNeedReportWhenOpenApp()
    }

    /**
     * 执行上传
     */
    internal suspend fun execUploadTask() {
        // Reads at most config.logConfig.maxCount logs. If there are none, the method returns
        // before any dispatcher switch.
        var logs = LogDbManager.queryLogs(config.logConfig.maxCount)
        if (logs.isEmpty()) {
            return
        }
        // The list goes into a Ref so ExecUploadTaskLambda can work on it off the calling thread.
        // Its result replaces logs.
        logs = withContext(AppDispatchers.default()) {
            ExecUploadTaskLambda(this@FeedbackManager, Ref.ObjectRef<List<LogInfo>>().apply { element = logs })()
        }
        // If the lambda returns an empty list, nothing is reported.
        if (logs.isEmpty()) {
            return
        }

        // Each batch gets a fresh random UUID as batchId. Device type is always sent empty, and a
        // null userId becomes "".
        autoReport(
            AutoFeedbackRequest(
                batchId = UUID.randomUUID().toString(),
                client = Client(
                    appkey = config.appKey,
                    build = ApkUtils.versionCode.toString(),
                    version = config.appVersion,
                    device = Build.MODEL,
                    os = "android",
                    os_version = Build.VERSION.SDK_INT.toString(),
                    device_type = "",
                    timezone = LogUtil.formatGmtOffset(TimeZone.getDefault()),
                    showName = config.userId.orEmpty(),
                ),
                custom = Custom(
                    uid = config.customValue(),
                    email = config.customTag(),
                    handle = config.customName(),
                ),
                logs = logs,
            )
        )
    }

    /**
     * 发送反馈，可附带日志
     */
    fun sendFeedback(
        title: Int,
        feedback: String,
        needDialog: Boolean = true,
        rules: Array<LogCollector.CollectRule>? = null,
        onError: (Throwable) -> Unit = {},
        onSuccess: () -> Unit = {},
    ) {
        // The custom name and user name are read on the calling thread before the work moves to
        // IO. Nulls are passed on as empty strings.
        val customName = config.customName()
        val userName = config.userName()

        // Runs in a global coroutine, so the caller never waits. Results arrive only through
        // onSuccess and onError.
        launchInGlobal(AppDispatchers.io(), block = SendFeedbackTask(
            rules, this, title, config.userId.orEmpty(), feedback, customName.orEmpty(), userName.orEmpty(), needDialog, onSuccess, onError
        ))
    }

    /**
     * Runs the success callback on the main dispatcher so callers can touch the UI.
     */
    private suspend fun safeSuccess(onSuccess: () -> Unit) {
        withContext(AppDispatchers.main()) {
            onSuccess()
        }
    }

    /**
     * Every failure path in this class sends its error through here, so onError always runs on the
     * main dispatcher.
     */
    internal suspend fun reportSendError(onError: (Throwable) -> Unit, t: Throwable) {
        withContext(AppDispatchers.main()) {
            onError(t)
        }
    }

    /** Sends the feedback (a [reportType] from [uid], [contact] its custom name) to /report, with the uploaded log if any. */
    internal suspend fun sendFeedbackEntry(
        reportType: Int, uid: String, feedback: String, contact: String, userName: String, isInitiative: Boolean,
        onSuccess: () -> Unit, onError: (Throwable) -> Unit, log: FeedbackRequestData.LogInfo?,
    ) {
        DebugLogger.tag("FeedbackManager").info("send feedback to server with log: $log")
        try {
            // A new Retrofit client, signed with appKey and appSecret, is built for each request.
            // The optional log is sent as a one-element list, or as null when there is no log.
            val data: CommonResponseData<*> = HttpSecurityProtocol
                .createRetrofit(appkey = config.appKey, appSecret = config.appSecret)
                .create(FeedbackApi::class.java)
                .report(
                    "$baseUrl/report",
                    FeedbackRequestData(
                        title = reportType,
                        userId = uid,
                        customName = contact,
                        appVersion = config.appVersion,
                        appName = config.appName,
                        feedback = feedback,
                        userName = userName,
                        channelName = config.channelName(),
                        needDialog = isInitiative,
                        logs = log?.let { listOf(it) },
                    )
                )
            // A response that arrives but is not a success turns into an IllegalStateException
            // carrying simpleInfo, so the caller always gets a Throwable.
            if (data.isSuccess()) {
                safeSuccess(onSuccess)
            } else {
                val error = IllegalStateException(data.simpleInfo())
                DebugLogger.tag("FeedbackManager").error("feedback request error: $error")
                reportSendError(onError, error)
            }
        } catch (t: Throwable) {
            // The catch also covers exceptions thrown by onSuccess inside safeSuccess, so a
            // failing success callback ends up in onError.
            DebugLogger.tag("FeedbackManager").error("feedback request error: $t")
            reportSendError(onError, t)
        }
    }

    /** Uploads the zipped logs at [logPath] to the storage, then sends the feedback with them. */
    internal suspend fun uploadLogsEntry(
        uid: String, reportType: Int, feedback: String, contact: String, userName: String, isInitiative: Boolean,
        onSuccess: () -> Unit, onError: (Throwable) -> Unit, logPath: String,
    ) {
        // The name is the contact plus the current millis, or a hash of a random UUID plus the
        // millis when the contact is blank. For example, contact "abc" at 1000 gives
        // "feedback_log_:abc_1000.zip".
        val suffix = if (contact.isNotBlank()) {
            ":${contact}_${System.currentTimeMillis()}"
        } else {
            "${HashUtils.hash(UUID.randomUUID().toString())}_${System.currentTimeMillis()}"
        }
        val fileName = "feedback_log_$suffix.zip"
        DebugLogger.tag("FeedbackManager").info("uploading $logPath as $fileName to oss")
        // runCatching also catches exceptions that escape sendFeedbackEntry. It catches its own
        // Throwables, so in practice this handles storage upload failures.
        runCatching {
            // The storage result's url, bucket, key and region become the single LogInfo attached
            // to the report.
            val result = AWSStorage2.uploadFileSuspend(logPath, fileName, null)
            sendFeedbackEntry(
                reportType, uid, feedback, contact, userName, isInitiative, onSuccess, onError,
                FeedbackRequestData.LogInfo(
                    result.url,
                    result.bucket,
                    result.key,
                    result.region
                )
            )
        }.onFailure { t ->
            DebugLogger.tag("FeedbackManager").error("log upload error: $t")
            // Upload or send failures are reported through onError on the main thread, the
            // same path that sendFeedbackEntry uses.
            reportSendError(onError, t)
        }
    }

    /**
     * 初始化自动拉取功能
     * 负责监听后台推送的"拉取日志"指令，并响应
     */
    private fun initPull() {
        // This coroutine keeps collecting for as long as the broadcast flow emits, passing each
        // PullFeedbackBroadcast to PullFeedbackCollector.
        launchInGlobal {
            DebugLogger.tag("FeedbackManager").info("initPull")
            ServiceCore.getInstance()
                .subscribeBroadcast(PullFeedbackBroadcast::class.java)
                .collect(PullFeedbackCollector(this@FeedbackManager))
        }
    }

    /**
     * 自动日志上报
     */
    private fun initAutoReport() {
        launchInGlobal {
            // safeRunOnIO returns a SafeResult instead of throwing. Only the Error case is looked
            // at, and it is only logged.
            val result = safeRunOnIO {
                InitAutoReportLambda(this@FeedbackManager)(this)
            }
            (result as? SafeResult.Error)?.exception?.let { throwable ->
                DebugLogger.tag("FeedbackManager")
                    .error("auto report log, exec upload task error: $throwable")
            }
        }
    }

    /**
     * 执行自动上报
     */
    private suspend fun autoReport(body: AutoFeedbackRequest) {
        // join makes the caller, execUploadTask, suspend until the report finishes. Failures are
        // logged and never rethrown.
        launchInGlobal {
            val result = safeRunOnIO {
                AutoReportLambda(this@FeedbackManager, body)()
            }
            (result as? SafeResult.Error)?.exception?.let {
                DebugLogger
                    .tag("FeedbackManager")
                    .error("autoReport error: $it")
            }
        }.join()
    }

    /**
     * 每次打开app后，检查是否需要上报日志
     */
    private fun checkNeedNeedReportWhenOpenApp() {
        // The result is ignored, so failures here are silent.
        launchInGlobal {
            safeRunOnIO {
                CheckNeedReportLambda(this@FeedbackManager)()
            }
        }
    }

}

/** A pull from the server: ack it, then send the feedback with the logs of its time range. */
internal suspend fun handlePullFeedback(broadcast: PullFeedbackBroadcast, manager: FeedbackManager) =
    InitPullLambda(broadcast, manager)()
