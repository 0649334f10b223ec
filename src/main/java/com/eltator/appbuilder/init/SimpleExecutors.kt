/*
 * Sends runnables to one of two thread pools picked by task type, optionally after a coroutine
 * delay, through a lazily created singleton. Each pool is built under the instance lock on the
 * first task of its type and reused afterwards. The IO pool has a fixed two threads; the
 * background pool is sized from the CPU core count.
 */
package com.eltator.appbuilder.init

import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.NamedThreadFactory
import com.eltator.framework.common.ext.launchInGlobal
import kotlinx.coroutines.delay
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * 提供简单的线程池管理，按任务类型分发到 IO 或后台线程池，不支持自定义队列。
 */
class SimpleExecutors {

    private var backgroundExecutor: ThreadPoolExecutor? = null

    private var ioExecutor: ExecutorService? = null

    private var cpuCount = 0


    /**
     * The delay runs inside a global coroutine, so the caller is not blocked. The type is checked
     * only after the wait, so an unsupported type throws inside that coroutine.
     */
    fun executeDelay(taskType: TaskType?, delay: Long, task: Runnable?) {
        launchInGlobal {
            delay(delay)
            execute(taskType, task)
        }
    }

    fun execute(type: TaskType?, runnable: Runnable?) {
        // A null type falls into the else branch and throws, like any unsupported type.
        val executor = when (type) {
            TaskType.IO -> {
                if (ioExecutor == null) {
                    initIoExecutor()
                }
                ioExecutor
            }

            TaskType.BACKGROUND -> {
                if (backgroundExecutor == null) {
                    initBackgroundExecutor()
                }
                backgroundExecutor
            }

            else -> throw IllegalArgumentException("task type is not supported!!!")
        }
        // submit wraps the runnable in a Future that is discarded here, so an exception thrown by
        // the task stays in that Future.
        executor!!.submit(runnable)
    }

    fun getCpuCount(): Int {
        if (cpuCount != 0) return cpuCount
        val realCore = DeviceInfo.getCpuCoreCount()
        // Clamps the core count to 2..4 and caches it: 1 core gives 2, 3 gives 3, 8 gives 4.
        cpuCount = min((if (realCore < 2) 2 else realCore), 4)
        return cpuCount
    }

    @Synchronized
    fun initIoExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newFixedThreadPool(
                2,
                NamedThreadFactory("global-io-thread", 3)
            )
        }
    }

    @Synchronized
    fun initBackgroundExecutor() {
        if (backgroundExecutor == null) {
            val realCore = DeviceInfo.getCpuCoreCount()
            val coreCount = if (realCore < 2) 2 else realCore
            // Core and maximum sizes are both cores+2, with a minimum of 2 cores, so 1 core gives
            // 4 threads and 8 cores give 10. The queue is unbounded, and idle threads exit after
            // 10 seconds.
            backgroundExecutor = ThreadPoolExecutor(
                coreCount + 2,
                coreCount + 2,
                10,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                NamedThreadFactory("global-background-thread", 3)
            ).apply {
                allowCoreThreadTimeOut(true)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SimpleExecutors? = null

        /**
         * Double-checked locking: the volatile field makes a finished instance visible to all
         * threads, and the inner check stops a second instance being created.
         */
        fun getInstance(): SimpleExecutors {
            if (instance == null) {
                synchronized(SimpleExecutors::class.java) {
                    if (instance == null) {
                        instance = SimpleExecutors()
                    }
                }
            }
            return instance!!
        }
    }
}
