/*
 * Receives the byte counts and read errors that ProgressInterceptor reports.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.http.progress.ProgressInfo

interface ProgressListener {
    fun onProgress(progressInfo: ProgressInfo)

    fun onError(e: Exception)
}
