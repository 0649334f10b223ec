package com.obvador.app.platform.bridge

import java.util.concurrent.Executor

/** Executor that runs each runnable immediately on the calling thread. */
object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        // Runs inline, so anything the runnable throws reaches the caller of execute.
        command.run()
    }


}
