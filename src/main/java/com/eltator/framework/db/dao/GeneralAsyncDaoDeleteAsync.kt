package com.eltator.framework.db.dao

import com.obvador.app.platform.bridge.AsyncScope
import com.obvador.app.platform.bridge.GeneralAsyncDao

/**
 * Defers deletion into a suspend block; an empty array passes nothing through.
 */
internal fun <T> GeneralAsyncDao<T>.deleteAsync(items: Array<out T>): suspend AsyncScope.() -> Unit = { delete(*items) }
