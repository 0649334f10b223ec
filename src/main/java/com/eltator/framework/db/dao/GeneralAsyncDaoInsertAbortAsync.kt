package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.AsyncScope
import com.obvador.app.platform.bridge.GeneralAsyncDao

/**
 * Defers insertAbort into a suspend block run within the AsyncScope.
 */
internal fun <T> GeneralAsyncDao<T>.insertAbortAsync(items: Array<out T>): suspend AsyncScope.() -> Unit = { insertAbort(*items) }
