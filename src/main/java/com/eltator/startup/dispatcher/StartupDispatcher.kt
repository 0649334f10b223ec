/*
 * Runs sorted startup tasks on each task's own executor, holding each one on a latch sized to its
 * dependency count. When a task ends, even if start throws, it releases the latch of each
 * dependent and, if async, counts down the shared async latch. dispatch(timeout) submits every
 * task in sorted order, then blocks the caller until all async tasks finish or the timeout passes.
 * Latches are created lazily in a concurrent map, so a dependency that finishes before its
 * dependent's runner starts still counts down the latch that runner will later await.
 */
package com.eltator.startup.dispatcher

import androidx.annotation.MainThread
import com.obvador.app.platform.bridge.Startup
import com.obvador.app.platform.bridge.StartupLogger
import com.obvador.app.platform.bridge.TaskGraph
import com.obvador.app.platform.bridge.traceSection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class StartupDispatcher(sortResult: TaskGraph) {


    private val startups: List<Startup> = sortResult.startups
    private val startupMap: Map<String, Startup> = sortResult.startupMap

    /**
     * Maps a task name to the names of tasks that depend on it.
     */
    private val dependents: Map<String, List<String>> = sortResult.dependents
    /**
     * Stays null when no task is async; it is set before any task is submitted, so completions can
     * count it down.
     */
    private var asyncLatch: CountDownLatch? = null

    private fun runStartup(startup: Startup) {
        var cost: Long = 0
        val waitStart = System.currentTimeMillis()
        val latch = getOrCreateLatch(startup)
        // Blocks the executor thread until every dependency has finished; a task with two
        // dependsOn entries needs two countdowns, and one with none passes at once.
        latch.await()
        cost = System.currentTimeMillis() - waitStart
        startup.info.waitTime = cost
        try {
            traceSection(startup.info.name) {
                StartupLogger.log { "StartupDispatcher ${startup.info.name} starting" }
                val startTime = System.currentTimeMillis()
                startup.start()
                cost = System.currentTimeMillis() - startTime
                startup.info.costTime = cost
            }
        } finally {
            // Runs in finally so dependents are released even when start throws; otherwise they
            // would wait forever.
            onStartupCompleted(startup)
        }
    }

    @MainThread
    private fun dispatch(startup: Startup) {
        StartupLogger.log { "StartupDispatcher ${startup.info.name} dispatching" }
        startup.info.thread.executor.execute { runStartup(startup) }
    }

    private fun onStartupCompleted(startup: Startup) {
        StartupLogger.log {
            "StartupDispatcher ${startup.info.name} wait for ${startup.info.waitTime}ms and startup cost ${startup.info.costTime}ms"
        }
        if (startup.info.isAsync) {
            asyncLatch?.countDown()
        }
        // Dependent names that have no entry in startupMap are skipped.
        dependents[startup.info.name]?.forEach { dependentId ->
            startupMap[dependentId]?.let { dependent ->
                getOrCreateLatch(dependent).countDown()
            }
        }
    }

    private val latchMap = ConcurrentHashMap<String, CountDownLatch>()

    /**
     * getOrPut on a ConcurrentHashMap returns the single stored latch, so the runner and the
     * completing dependencies share one latch.
     */
    private fun getOrCreateLatch(startup: Startup): CountDownLatch = latchMap.getOrPut(startup.info.name) {
        CountDownLatch(startup.info.dependsOn.size)
    }

    @MainThread
    fun dispatch(timeout: Long) {
        val count = startups.count { it.info.isAsync }
        if (count > 0) {
            StartupLogger.log { "has async block task, $count" }
            asyncLatch = CountDownLatch(count)
        }
        startups.forEach { startup ->
            dispatch(startup)
        }
        // The timed-out result is ignored, so the caller goes on even if async tasks are still
        // running; non-async tasks are not waited for here.
        asyncLatch?.await(timeout, TimeUnit.MILLISECONDS)
    }
}
