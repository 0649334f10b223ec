/*
 * Base for contracts that turn an input into an Intent and turn a result code plus the returned
 * Intent into an output. getSynchronousResult returns null unless a subclass overrides it to wrap
 * a value immediately in SynchronousResult.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent

abstract class IntentResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    class SynchronousResult<T>(val value: T)
}
