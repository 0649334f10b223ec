/*
 * Declares the one method that supplies an Executor to run work on.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.Executor

interface ExecutorProvider {
    fun getExecutor(): Executor
}
