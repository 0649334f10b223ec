/*
 * Wraps delete of items in a CoroutineScope suspend lambda, and nothing is deleted until a caller
 * invokes it.
 */
package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.GeneralAsyncDao
import kotlinx.coroutines.CoroutineScope

internal fun <T> GeneralAsyncDao<T>.deleteAsync(items: Array<out T>): suspend CoroutineScope.() -> Unit = { delete(*items) }
