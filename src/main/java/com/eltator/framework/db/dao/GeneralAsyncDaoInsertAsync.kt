/*
 * Wraps insert of the spread items in a CoroutineScope suspend lambda, which runs only when
 * invoked.
 */
package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.GeneralAsyncDao
import kotlinx.coroutines.CoroutineScope

internal fun <T> GeneralAsyncDao<T>.insertAsync(items: Array<out T>): suspend CoroutineScope.() -> Unit = { insert(*items) }
