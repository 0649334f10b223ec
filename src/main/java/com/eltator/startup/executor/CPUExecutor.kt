/*
 * Builds one fixed-size thread pool the first time the companion loads, and hands it out through
 * getExecutor and Factory. Tasks that arrive while every thread is busy wait in an unbounded
 * queue.
 */
package com.eltator.startup.executor

import com.obvador.app.platform.bridge.ExecutorProvider
import com.obvador.app.platform.bridge.NamedThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

internal class CPUExecutor {

    internal class Factory : ExecutorProvider {
        override fun getExecutor(): Executor {
            return CPUExecutor.getExecutor()
        }
    }

    companion object {

        private val cpuExecutor: Executor

        init {
            // The pool size is availableProcessors minus one, clamped to 2..5. With 8 cores,
            // min(7,5)=5. With 2 cores, min(1,5)=1, which is then raised to 2.
            val coreNum = max(
                2,
                min(
                    Runtime.getRuntime().availableProcessors() - 1,
                    5,
                ),
            )
            val threadPoolExecutor = ThreadPoolExecutor(
                coreNum,
                coreNum,
                5,
                TimeUnit.SECONDS,
                LinkedBlockingDeque(),
                NamedThreadFactory("cpu"),
            ) { runnable, executor ->
                onReject(runnable, executor)
            }
            // Core threads also exit after 5 idle seconds, so an idle pool keeps no threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true)
            cpuExecutor = threadPoolExecutor
        }

        // Rejected tasks are silently dropped.
        private fun onReject(runnable: Runnable, executor: ThreadPoolExecutor) {}

        @JvmStatic
        fun getExecutor(): Executor {
            return cpuExecutor
        }
    }
}
