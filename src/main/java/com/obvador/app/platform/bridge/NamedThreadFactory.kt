package com.obvador.app.platform.bridge

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread factory that names each new thread "<mBaseName>-<n>" and gives it the configured priority.
 */
internal class NamedThreadFactory(private val mBaseName: String, private val priority: Int = Thread.NORM_PRIORITY) :
    ThreadFactory {
    /**
     * Delegates creation to keep default group and daemon settings, then overrides name and
     * priority.
     */
    private val delegate = Executors.defaultThreadFactory()

    /**
     * Numbering starts at 0, e.g. base "io" gives "io-0", "io-1".
     */
    private val threadNumber = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val thread = delegate.newThread(runnable)
        thread.name = mBaseName + "-" + threadNumber.getAndIncrement()
        thread.priority = priority
        return thread
    }
}
