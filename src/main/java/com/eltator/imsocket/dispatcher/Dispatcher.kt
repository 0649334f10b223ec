/*
 * Runs a background coroutine that calls the subclass's dispatch over and over, and dispatch
 * normally pulls one queued item through take. Producers add items with offer. startLoop cancels
 * any earlier loop before it launches a new one. stop clears the queue and cancels the loop.
 */
package com.eltator.imsocket.dispatcher

import androidx.annotation.WorkerThread
import com.obvador.app.platform.bridge.CoroutineContexts
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import java.util.concurrent.LinkedBlockingDeque

/**
 * 分发任务器
 */
abstract class Dispatcher<T>(name: String, autoStart: Boolean = true) {

    private var job: Job? = null
    private val scope = CoroutineName(name)
    val queue = LinkedBlockingDeque<T>()

    init {
        if (autoStart) {
            startLoop()
        }
    }

    // Blocks the calling worker until an item is available
    suspend fun take(): T = runInterruptible { queue.takeFirst() }

    @WorkerThread
    abstract suspend fun dispatch()

    fun startLoop() {
        // Cancelling first means a restart replaces the running loop instead of adding a second
        // consumer on the same queue.
        job?.cancel()
        job = GlobalScope.launch(CoroutineContexts.worker() + scope) {
            while (isActive) {
                dispatch()
            }
        }
    }

    fun stop() {
        queue.clear()
        job?.cancel()
    }

    open fun offer(t: T): Boolean = queue.offer(t)

}
