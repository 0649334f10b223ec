/*
 * Functional callback that receives a single Int result and is marked for calling on a worker
 * thread.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.WorkerThread

public fun interface IntCallback {
    @WorkerThread
    fun onResult(result: Int)
}
