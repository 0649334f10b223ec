package com.eltator.framework.storage

import android.content.Context
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * S3 文件上传接口，定义 S3 上传的相关协议。
 */
interface S3FileUploader {

    /**
     * Must be called before any upload; accessKey and secretKey may be null, so the implementation
     * decides how credentials are obtained.
     */
    fun initialize(context: Context, env: Env, accessKey: String, secretKey: String)

    /**
     * Exactly one of onSuccess or onError should fire, since the suspend wrapper resumes its
     * continuation from either callback.
     */
    fun uploadFile(
        fileKey: String,
        filePath: String,
        onProgress: Consumer<UploadProgress>? = null,
        onSuccess: Consumer<UploadResult>? = null,
        onError: Consumer<Exception>? = null,
    )

    /**
     * Coroutine version of uploadFile.
     *
     * @param filePath the absolute path of the file to upload.
     * @param fileKey the storage key of the file.
     * @param onProgress called during sending with the current upload progress.
     */
    suspend fun uploadFileSuspend(
        filePath: String,
        fileKey: String,
        onProgress: Consumer<UploadProgress>?,
    ): UploadResult = suspendCancellableCoroutine { cont ->
        uploadFile(fileKey, filePath, onProgress, onSuccess = { uploadResult ->
            cont.resume(uploadResult)
        }, onError = {
            cont.resumeWithException(it)
        })
    }

    /**
     * Blocks the calling thread until the result for fileKey is available, so it must not run on
     * the main thread.
     */
    @Throws(InterruptedException::class)
    fun fetchUploadResult(fileKey: String): UploadResult?

    /**
     * Returns null when the key cannot be mapped to a URL.
     */
    fun resolveUrl(key: String): String?

    data class UploadResult(val url: String, val bucket: String, val region: String, val key: String)
    /**
     * Progress in bytes; currentSize runs from 0 up to totalSize, so 512 of 2048 means a quarter
     * sent.
     */
    data class UploadProgress(val currentSize: Long, val totalSize: Long)

}
