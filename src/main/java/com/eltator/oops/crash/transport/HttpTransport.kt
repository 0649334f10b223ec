/*
 * Sends crash data through two routes: files go to object storage through the AWSStorage2
 * uploader, and crash info goes to an HTTP API. The file send turns the uploader's success and
 * error callbacks into one suspending call. findFile looks up details of an earlier upload by
 * name. Failures reach the caller as exceptions.
 */
package com.eltator.oops.crash.transport

import com.obvador.app.platform.bridge.CrashTransport
import com.obvador.app.platform.bridge.OopsLogger
import com.eltator.oops.crash.data.CrashInfo
import com.eltator.oops.crash.data.UploadedFile
import com.eltator.oops.crash.exception.CommonResponseException
import com.eltator.oops.crash.network.CrashReportHttp
import com.eltator.framework.storage.AWSStorage2
import com.eltator.framework.storage.S3FileUploader
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resumeWithException

internal object HttpTransport : CrashTransport {

    override suspend fun send(name: String, file: File) {
        // A blank name or a missing file throws IllegalArgumentException before any upload starts.
        require(name.isNotEmpty() && file.exists()) {
            "Params invalid in HttpTransport.send(name: String, file: File)"
        }

        // Suspends until one callback fires; onError resumes the caller by throwing the uploader's
        // exception.
        suspendCancellableCoroutine { cancellableContinuation ->
            val uploader: S3FileUploader = AWSStorage2
            uploader.uploadFile(name, file.absolutePath, onSuccess = {
                OopsLogger.logDebug("upload file success : name = $name , upload result = $it")
                cancellableContinuation.resume(Unit) {
                    OopsLogger.logWarning(
                        "Upload file success too late , but is ok"
                    )
                }
            }, onError = {
                cancellableContinuation.resumeWithException(it)
            })
        }
    }

    override fun findFile(name: String): UploadedFile {
        // The name is resolved to a URL, which is then used to fetch the stored result; a null
        // result gives an UploadedFile built from default arguments.
        val fileUrl = AWSStorage2.resolveUrl(name)
        val uploadResult = AWSStorage2.fetchUploadResult(fileUrl)
        return uploadResult?.let {
            UploadedFile(
                fileName = name,
                url = uploadResult.url,
                bucket = uploadResult.bucket,
                region = uploadResult.region,
                key = uploadResult.key,
            )
        } ?: UploadedFile()
    }

    override suspend fun send(info: CrashInfo) {
        val httpResult = CrashReportHttp.api.uploadCrashInfo(info)
        // Any non-success result becomes a CommonResponseException that carries the response's
        // simpleInfo.
        if (!httpResult.isSuccess()) {
            throw CommonResponseException("Upload crash info fail , response = ${httpResult.simpleInfo()}")
        }
    }
}
