package com.obvador.app.platform.bridge

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * As a context Element with Key, it can be fetched from any coroutine context via
 * context[CrashExceptionHandler].
 */
interface CrashExceptionHandler : CoroutineContext.Element {
    /**
     * Key for [CrashExceptionHandler] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<CrashExceptionHandler>

    /**
     * Handles exception thrown by [context].
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(context: CoroutineContext, exception: Throwable)
}
