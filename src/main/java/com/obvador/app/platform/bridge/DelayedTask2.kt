/*
 * Runnable base holding a mutable time and queue, which defaults to NoOpAction.instance.
 */
package com.obvador.app.platform.bridge

internal abstract class DelayedTask2(
    @JvmField
    var time: Long = 0,
    @JvmField
    var queue: ActionWithCode? = NoOpAction.instance
) : Runnable
