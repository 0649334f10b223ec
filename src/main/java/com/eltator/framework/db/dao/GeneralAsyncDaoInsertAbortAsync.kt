/*
 * Defers insertAbort of items into a suspend lambda that runs only when a caller invokes it.
 */
package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.GeneralAsyncDao
import kotlinx.coroutines.CoroutineScope

internal fun <T> GeneralAsyncDao<T>.insertAbortAsync(items: Array<out T>): suspend CoroutineScope.() -> Unit = { insertAbort(*items) }
