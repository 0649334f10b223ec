/*
 * Uploads local files to S3-style storage through presigned URLs. Each operation first asks a sign
 * endpoint for sign info; uploads then PUT the file to the presigned URL, while the other calls
 * just return the url, bucket, region or key. initialize must run first, and uploads submitted
 * before that are queued in pendingUploads and replayed when it finishes. Uploads run
 * asynchronously on an IO coroutine scope and report through callbacks, whereas fetchUploadResult,
 * getConfigInfo and getUrl block the calling thread with runBlocking. Settings live in this
 * singleton and are shared by every caller.
 */
package com.eltator.framework.storage

import android.content.Context
import com.obvador.app.platform.bridge.CollectionUtils
import com.obvador.app.platform.bridge.ConfigInfo
import kotlinx.coroutines.CoroutineScope
import com.obvador.app.platform.bridge.DebugLogger
import kotlinx.coroutines.Dispatchers
import com.obvador.app.platform.bridge.ProgressListener
import com.obvador.app.platform.bridge.SignApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.eltator.framework.http.HttpManager
import com.eltator.framework.http.progress.ProgressInfo
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.framework.storage.api.model.SignS3Req
import com.eltator.framework.storage.api.model.SignS3Resp
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response as ApiResponse
import sg.bigo.stalar.util.AppEnv
import java.io.File
import java.net.URLConnection
import java.util.function.Consumer as Callback
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineName

object AWSStorage2 : S3FileUploader {
    /**
     * Once true, later initialize calls do nothing, so the first env, host and credentials stay in
     * effect.
     */
    private var initialized: Boolean = false
    var env: Env = Env.DEV

    private var appKey: String = ""
    private var appSecret: String = ""
    private var baseUrl:String = ""

    // 初始化之前的上传任务，初始化完成后统一重新提交
    private val pendingUploads: CopyOnWriteArrayList<UploadInfo> = CopyOnWriteArrayList()

    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("aws"))

    override fun initialize(
        context: Context,
        env: Env,
        appKey: String,
        appSecret: String
    ) {
        if (!initialized) {
            this.env = env
            baseUrl = AppEnv.setting("storageHost").ifEmpty { null }?.removeSuffix("/") ?:
                when (env) {
                    Env.DEV -> "https://storage-test.example"
                    Env.STG -> "https://storage-test.example"
                    Env.PROD -> "https://storage-api.example"
                }

            this.appKey = appKey
            this.appSecret = appSecret
            // Set before flushPendingUploads so the replayed uploadFile calls launch at once
            // instead of being queued again.
            initialized = true
            DebugLogger.forTag("AWSStorage2").info("Initialized AWSMobileClient success")
            flushPendingUploads()
        }
    }

    @Throws(InterruptedException::class)
    override fun fetchUploadResult(completeKey: String): S3FileUploader.UploadResult? = runBlocking {
        requestSignInfo(completeKey)?.let {
            S3FileUploader.UploadResult(it.url, it.bucket, it.region, it.key)
        }
    }

    override fun uploadFile(
        key: String,
        filePath: String,
        progress: Callback<S3FileUploader.UploadProgress>?,
        urlCallback: Callback<S3FileUploader.UploadResult>?,
        error: Callback<Exception>?
    ) {
        if (key.isEmpty()) {
            error?.accept(Exception("key不能为空"))
            return
        }

        if (!initialized) {
            // Nothing is reported for a queued task until initialize replays it.
            pendingUploads.add(UploadInfo(key, filePath, progress, urlCallback, error))
            return
        }

        scope.launch {
            // The caller's key is prefixed by resolveUrl, e.g. appKey "a" and key "f.jpg" sign
            // "<env.label>/a/f.jpg".
            val info = requestSignInfo(resolveUrl(key))
            if (info == null) {
                // A failed sign is reported through the error callback.
                error?.accept(Exception("sign $key failed"))
                return@launch
            }
            try {
                val putResp = putToPresignedUrl(info, File(filePath), object : ProgressListener {
                    override fun onError(e: Exception) {
                        // Turns an error reported by the upload layer into an exception that
                        // carries only its message.
                        throw IllegalStateException((e.message ?: e.localizedMessage).toString())
                    }

                    override fun onProgress(progressInfo: ProgressInfo) {
                        DebugLogger.forTag("AWSStorage2").debug("upload progress: ${progressInfo.percent}%")
                        progress?.accept(
                            S3FileUploader.UploadProgress(
                                progressInfo.currentBytes,
                                progressInfo.contentLength
                            )
                        )
                    }

                })
                // A non-2xx PUT is turned into an exception so it reaches the same error callback
                // as other failures.
                if (!putResp.isSuccessful) {
                    throw IllegalStateException("upload http status ${putResp.code()}")
                }
                // Success is reported only after the PUT returns a 2xx status, using the sign info
                // obtained before the upload.
                DebugLogger.forTag("AWSStorage2")
                    .debug("upload suc, preview url: ${info.key}")
                urlCallback?.accept(
                    S3FileUploader.UploadResult(
                        info.url,
                        info.bucket,
                        info.region,
                        info.key
                    )
                )
            } catch (e: Throwable) {
                // Any Throwable, including errors, is logged and wrapped in an Exception before
                // the error callback receives it.
                DebugLogger.forTag("AWSStorage2").error("upload err, $e")
                error?.accept(Exception(e))
            }
        }
    }

    /**
     * env and appKey are read at call time, so the prefix reflects the values set by initialize.
     */
    override fun resolveUrl(key: String): String = "${env.label}/$appKey/$key"

    fun getConfigInfo(): ConfigInfo = runBlocking {
        // The placeholder key is signed only to learn bucket and region. If signing fails, both
        // fields become empty strings.
        val info = requestSignInfo(resolveUrl("nothing"))
        if (info != null) {
            ConfigInfo(info.bucket, info.region)
        } else {
            ConfigInfo("", "")
        }
    }

    fun getUrl(completeKey: String): String = runBlocking {
        val info = requestSignInfo(completeKey)
        // Gives an empty string when signing fails or no url is returned.
        info?.url ?: ""
    }

    private fun flushPendingUploads() {
        // Snapshot then clear before resubmitting, so tasks added to pendingUploads while this
        // pass runs are not replayed in this same pass.
        val pendingUploadsCopy = CollectionUtils.copyOf(pendingUploads)
        pendingUploads.clear()
        pendingUploadsCopy.forEach {
            // Each replayed task goes through the normal path again, including the empty-key
            // check.
            uploadFile(
                it.key,
                it.filePath,
                it.progress,
                it.urlCallback,
                it.error
            )
        }
    }

    private data class UploadInfo(
        val key: String,
        val filePath: String,
        val progress: Callback<S3FileUploader.UploadProgress>?,
        val urlCallback: Callback<S3FileUploader.UploadResult>?,
        val error: Callback<Exception>?
    )

    private suspend fun requestSignInfo(
        key: String
    ): SignS3Resp.SignInfo? {
        try {
            // A new Retrofit service is built on every call, signed with the current appKey and
            // appSecret.
            val signService = HttpSecurityProtocol.createRetrofit(
                appkey = appKey,
                appSecret = appSecret
            ).create(SignApi::class.java)

            val resp = signService.postSign(
                "$baseUrl/aws/s3/presign",
                SignS3Req(key = key)
            )

            // Yields the nested sign info, or null when the response body or its data is absent.
            return (resp.data as SignS3Resp?)?.data
        } catch (e: Throwable) {
            // Any failure, network or parsing, is logged and becomes null, which callers treat as
            // a failed sign.
            DebugLogger.forTag("AWSStorage2").error("sign $key err, $e")
            return null
        }
    }

    /**
     * PUT 上传文件至可用的预先签名 URL。
     *
     * @param info 预签名信息
     * @param file 要上传的文件
     * @param listener 上传进度监听
     */
    private suspend fun putToPresignedUrl(info: SignS3Resp.SignInfo, file: File, listener: ProgressListener): ApiResponse<ResponseBody> =
        HttpManager.createUploadApi().upload(
            info.presignedUrl,
            file.asRequestBody(URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull()),
            listener
        )
}
