/*
 * Supplies coroutine contexts for IM work: every worker() call wraps a new single-thread executor
 * whose thread comes from NamedThreadFactory, given "im-worker".
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

object CoroutineContexts {
    /**
     * A thread of its own for each call: the IM dispatchers' loops block while they wait.
     */
    fun worker(): CoroutineContext =
        Executors.newSingleThreadExecutor(NamedThreadFactory("im-worker")).asCoroutineDispatcher()
}
