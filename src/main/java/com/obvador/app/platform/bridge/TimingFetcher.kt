/*
 * Wraps BaseFetcher's callback so that each successful fetch reports its elapsed time to
 * TimingReporter.
 */
package com.obvador.app.platform.bridge

import okhttp3.OkHttpClient

import android.os.SystemClock
import java.io.InputStream

class TimingFetcher(private val client: OkHttpClient) : BaseFetcher(client) {
    override fun fetch(fetchState: FetchState, callback: FetchContract.FetchCallback) {
        // Wraps the callback to report how long the response took to arrive
        super.fetch(fetchState, object : FetchContract.FetchCallback {
            // Set as the wrapper is built, just before super.fetch runs; elapsedRealtime ignores
            // wall-clock changes.
            private val startTime = SystemClock.elapsedRealtime()
            override fun onSuccess(inputStream: InputStream?, contentLength: Int) {
                callback.onSuccess(inputStream, contentLength)
                // Taken after the caller's onSuccess returns, so the duration includes that
                // handler's work. Errors and cancels record nothing.
                val duration = SystemClock.elapsedRealtime() - startTime
                TimingReporter.instance.record(duration)
            }

            override fun onError(t: Throwable?) {
                callback.onError(t)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    companion object
}
