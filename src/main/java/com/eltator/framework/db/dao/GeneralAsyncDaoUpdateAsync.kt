/*
 * Wraps update of items in a suspend lambda, and nothing is updated until a caller runs it.
 */
package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.GeneralAsyncDao
import kotlinx.coroutines.CoroutineScope

internal fun <T> GeneralAsyncDao<T>.updateAsync(items: Array<out T>): suspend CoroutineScope.() -> Unit = { update(*items) }
