/*
 * Helpers for dp-to-pixel conversion, string truncation and launching or awaiting coroutines in
 * GlobalScope. The pixel helpers read display density from the context returned by
 * Utils.getContext(). timeoutOrDefault blocks the calling thread until a result, a timeout or an
 * error. The launch helpers start jobs that are not tied to the caller's scope.
 */
package com.eltator.framework.common.ext

import com.eltator.framework.common.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.CoroutineContext

fun Number.dpToPx(): Float {
    // Multiplies by the screen density, so on a density of 2.0, 8 dp gives 16.0 px.
    return toFloat() * Utils.getContext().resources.displayMetrics.density
}

fun Number.dpToPxRounded(): Int {
    // Adding 0.5 before truncating rounds non-negative values to nearest: 2.6 becomes 3, 2.4
    // becomes 2.
    return (dpToPx() + 0.5f).toInt()
}

fun String.truncate(length: Int, postfix: String): String {
    // The postfix is added on top of length, so "abcdef".truncate(3, "...") gives "abc...".
    return if (this.length <= length) this else this.substring(0, length) + postfix
}

/**
 * A timeout and any exception thrown by block both end up in runCatching, which returns other.
 */
fun <T> timeoutOrDefault(timeout: Long, other: T, block: suspend CoroutineScope.() -> T): T {
    return runCatching {
        runBlocking {
            withTimeout(timeout) {
                // The async job belongs to GlobalScope rather than the timeout scope, so on
                // timeout only the wait is cancelled.
                GlobalScope.async {
                    block()
                }.await()
            }
        }
    }.getOrElse {
        other
    }
}

/**
 * 启动协程在全局的协程中（不影响当前协程，相当于单独启动一个协程）
 *
 */
fun launchInGlobal(
    context: CoroutineContext = Dispatchers.Main,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(
        context = context,
        start = start,
        block = block
    )
}

/**
 * Unlike launchInGlobal, the caller must pass both context and start.
 */
fun launchInGlobalWithDispatcher(
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(context, start, block = block)
}
