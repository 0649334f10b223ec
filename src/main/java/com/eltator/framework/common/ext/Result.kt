/*
 * Wraps a block in SafeResult on a chosen dispatcher, with shortcuts for Main, IO and Default that
 * all delegate to safeRun.
 */
package com.eltator.framework.common.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun <T> safeRunOnMain(block: suspend CoroutineScope.() -> T): SafeResult<T> {
    return safeRun(Dispatchers.Main, block)
}

suspend fun <T> safeRunOnIO(block: suspend CoroutineScope.() -> T): SafeResult<T> {
    return safeRun(Dispatchers.IO, block)
}

suspend fun <T> safeRunOnDefault(block: suspend CoroutineScope.() -> T): SafeResult<T> {
    return safeRun(Dispatchers.Default, block)
}

/**
 * 在指定上下文中执行 block，成功返回 SafeResult.Success，捕获到异常时返回 SafeResult.Error
 */
suspend fun <T> safeRun(context: CoroutineContext, block: suspend CoroutineScope.() -> T): SafeResult<T> {
    // withContext suspends the caller until block finishes on the given context, then resumes it
    // with the wrapped result.
    return withContext(context) {
        return@withContext try {
            SafeResult.Success(block())
        } catch (e: Exception) {
            SafeResult.Error(e)
        }
    }
}
