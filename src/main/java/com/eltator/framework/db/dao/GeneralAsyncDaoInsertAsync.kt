package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.AsyncScope
import com.obvador.app.platform.bridge.GeneralAsyncDao

/**
 * Defers insert into a suspend block; items are spread as varargs.
 */
internal fun <T> GeneralAsyncDao<T>.insertAsync(items: Array<out T>): suspend AsyncScope.() -> Unit = { insert(*items) }
