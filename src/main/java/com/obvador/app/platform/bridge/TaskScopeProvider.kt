package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TaskScopeProvider {
    /** A scope for background work whose failures don't cancel each other. */
    fun create(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        val instance = TaskScopeProvider()
    }
}
