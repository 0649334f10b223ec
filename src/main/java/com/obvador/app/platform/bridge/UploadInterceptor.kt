package com.obvador.app.platform.bridge

import com.eltator.framework.http.progress.ProgressInfo
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Tells the [ProgressListener] tagged on a request how much of its body has been sent.
 */
class UploadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val listener = request.tag(ProgressListener::class.java)
        val body = request.body
        if (listener == null || body == null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().method(request.method, ProgressRequestBody(body, listener)).build())
    }

    private class ProgressRequestBody(private val body: RequestBody, private val listener: ProgressListener) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val counting = object : ForwardingSink(sink) {
                var written = 0L

                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener.onProgress(ProgressInfo(written, contentLength()))
                }
            }.buffer()
            try {
                body.writeTo(counting)
                counting.flush()
            } catch (e: Exception) {
                listener.onError(e)
                throw e
            }
        }
    }
}
