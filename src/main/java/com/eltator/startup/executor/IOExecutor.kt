/*
 * Shares one cached pool of "io" threads through getExecutor and Factory. It creates threads on
 * demand with no upper limit and reuses idle ones.
 */
package com.eltator.startup.executor

import com.obvador.app.platform.bridge.ExecutorProvider
import com.obvador.app.platform.bridge.NamedThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class IOExecutor {

    internal class Factory : ExecutorProvider {
        override fun getExecutor(): Executor {
            return IOExecutor.getExecutor()
        }
    }

    companion object {

        private val ioExecutor: Executor = Executors.newCachedThreadPool(NamedThreadFactory("io"))

        @JvmStatic
        fun getExecutor(): Executor {
            return ioExecutor
        }
    }
}
