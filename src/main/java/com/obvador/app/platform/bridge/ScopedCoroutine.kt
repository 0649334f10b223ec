/*
 * Coroutine whose block is built at construction but started, cancellably and with this coroutine
 * as receiver, only when it enters the cancelling state.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class ScopedCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit)
    : StandaloneCoroutine(context, false) {

    // 先创建协程，在 onCancelling() 中才启动
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onCancelling() {
        continuation.startCoroutineCancellable(this)
    }
}
