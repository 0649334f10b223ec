package com.obvador.app.platform.bridge

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

object CoroutineContexts {
    /**
     * A thread of its own for each call: the IM dispatchers' loops block while they wait. The
     * thread ends once it has been idle for a second, as after its loop was cancelled.
     */
    fun worker(): CoroutineContext =
        ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("im-worker"))
            .asCoroutineDispatcher()
}
