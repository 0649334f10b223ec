/*
 * No-op error callback that ignores every Throwable passed to it.
 */
package com.eltator.framework.feedback

internal object EmptyErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}
