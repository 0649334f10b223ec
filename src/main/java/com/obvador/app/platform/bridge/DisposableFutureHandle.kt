/*
 * Adapts a Future to Disposable so that disposing it cancels the task without interrupting a
 * thread that is already running it.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.Future

internal class DisposableFutureHandle(private val future: Future<*>) : Disposable {
    override fun dispose() {
        future.cancel(false)
    }
    override fun toString(): String = "DisposableFutureHandle[$future]"
}
