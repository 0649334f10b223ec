/*
 * A Job that also exposes its result, its failure and a suspending await.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
public interface DeferredValue<out T: Any?> : Job {

    public val value: T

    public val error: Throwable

    public suspend fun await(): T
}
