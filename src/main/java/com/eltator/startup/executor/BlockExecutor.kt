/*
 * Runs every submitted task synchronously on the calling thread. The companion and Factory both
 * hand out one shared instance.
 */
package com.eltator.startup.executor

import com.obvador.app.platform.bridge.ExecutorProvider
import java.util.concurrent.Executor

internal class BlockExecutor : Executor {

    override fun execute(command: Runnable) {
        command.run()
    }

    internal class Factory : ExecutorProvider {
        override fun getExecutor(): Executor {
            return BlockExecutor.executor
        }
    }

    companion object {

        @JvmStatic
        val executor: Executor
            get() = inlineExecutor

        /**
         * Created once when the companion loads, and returned by every executor lookup.
         */
        val inlineExecutor: Executor = BlockExecutor()
    }
}
