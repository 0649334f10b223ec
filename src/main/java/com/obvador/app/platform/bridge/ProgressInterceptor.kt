/*
 * Wraps every response body that passes through the OkHttp chain, so each read from its source
 * reports the running byte count and the total to the listener. A failed read reports the error
 * first and then rethrows it.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.progress.ProgressInfo
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Tells [listener] how much of each response body has been read.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body goes back unchanged, and no progress is reported for it.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }

    private class ProgressResponseBody(private val body: ResponseBody, private val listener: ProgressListener) : ResponseBody() {
        /**
         * Built on the first source() call, so later calls share one buffered source and one
         * counter.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val count = try {
                        super.read(sink, byteCount)
                    } catch (e: Exception) {
                        listener.onError(e)
                        throw e
                    }
                    // At end of stream the read gives -1, which is not added, so the last call
                    // repeats the total, e.g. 100 of 100. The total comes from
                    // body.contentLength(), which is -1 when unknown.
                    if (count != -1L) read += count
                    listener.onProgress(ProgressInfo(read, body.contentLength()))
                    return count
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
