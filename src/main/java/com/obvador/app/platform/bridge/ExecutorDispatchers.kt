/*
 * Turns an Executor into a coroutine dispatcher, reusing an ExecutorWrapper's own dispatcher
 * rather than wrapping the executor again.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

fun Executor.asCoroutineDispatcher(): CoroutineDispatcher =
    (this as? ExecutorWrapper)?.dispatcher ?: ExecutorCoroutineDispatcherImpl(this)
