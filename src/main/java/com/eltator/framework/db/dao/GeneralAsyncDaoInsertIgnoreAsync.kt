package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.AsyncScope
import com.obvador.app.platform.bridge.GeneralAsyncDao

/**
 * Defers insertIgnore into a suspend block run within the AsyncScope.
 */
internal fun <T> GeneralAsyncDao<T>.insertIgnoreAsync(items: Array<out T>): suspend AsyncScope.() -> Unit = { insertIgnore(*items) }
