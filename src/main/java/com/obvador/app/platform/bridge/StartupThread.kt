/*
 * Each constant keeps an executor factory, and executor asks that factory for an executor on every
 * read. A task's StartupInfo.thread picks which constant it uses.
 */
package com.obvador.app.platform.bridge

import com.eltator.startup.executor.BlockExecutor
import com.eltator.startup.executor.CPUExecutor
import com.eltator.startup.executor.IOExecutor
import java.util.concurrent.Executor

/** Where a startup task runs: inline on the dispatching (main) thread, or on the CPU or IO pool. */
enum class StartupThread(private val provider: ExecutorProvider) {
    MAIN(BlockExecutor.Factory()),
    CPU(CPUExecutor.Factory()),
    IO(IOExecutor.Factory());

    val executor: Executor
        get() = provider.getExecutor()
}
