/*
 * Sends queued IMTaskWrapper tasks to the remote IMService2 one at a time. The loop does not start
 * by itself because autoStart is false. Each dispatch waits until a connected service is
 * available, then calls addTask and stores the returned id in the task's taskInfo under task_id.
 * pendingTask holds the task while it waits and is sent. A failed send is only logged, and the
 * task is not queued again.
 */
package com.eltator.imsocket.dispatcher

import kotlinx.coroutines.suspendCancellableCoroutine
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.IntCallback
import com.eltator.imsocket.IMSocketManager
import com.eltator.imsocket.remote.IMService2
import com.eltator.imsocket.remote.IMTaskWrapper
import kotlin.coroutines.resume

internal object IMTaskDispatcher : Dispatcher<IMTaskWrapper>("IMTaskDispatcher", false) {

    var pendingTask: IMTaskWrapper? = null

    override suspend fun dispatch() {
        val task = take()
        pendingTask = task

        val s = ensureConnectedService()

        // pendingTask is read again here instead of task, so if it became null during the wait,
        // nothing is sent.
        pendingTask?.let {
            try {
                DebugLogger.info("sending task:$it")
                val i = s.addTask(it)

                it.taskInfo.putInt("task_id", i)
            } catch (e: Exception) {
                DebugLogger.error("send task:$it fail:$e")
            } finally {
                pendingTask = null
            }
        }
    }

    suspend fun ensureConnectedService(): IMService2 = suspendCancellableCoroutine { con ->
        val service = IMSocketManager.ensureService()
        if (service != null && IMSocketManager.isServiceConnected) {
            con.resume(service)
        } else {
            DebugLogger.info("ensureConnectedService, service:$service")
            val handler = object : IntCallback {

                override fun onResult(status: Int) {
                    // Only status 4 or 6 leads to another ensureService attempt, and any other
                    // status keeps waiting. The handler unregisters itself before it resumes, so
                    // later events cannot resume the continuation a second time.
                    if (status == 4 || status == 6) {
                        DebugLogger.info("ensureConnectedService, onHandle $status")
                        val s = IMSocketManager.ensureService()
                        if (s != null) {
                            IMSocketManager.unregisterEventHandler(this)
                            con.resume(s)
                        }
                    }
                }
            }
            IMSocketManager.registerEventHandler(handler)

            con.invokeOnCancellation { IMSocketManager.unregisterEventHandler(handler) }
        }
    }

}
