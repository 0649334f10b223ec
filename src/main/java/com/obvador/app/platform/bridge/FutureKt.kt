/*
 * Cancels the given Future whenever this continuation is cancelled, using the coroutines library
 * helper.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.Future
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancelFutureOnCancellation

internal fun CancellableContinuation<*>.bindFutureCancel(future: Future<*>) {
    cancelFutureOnCancellation(future)
}
