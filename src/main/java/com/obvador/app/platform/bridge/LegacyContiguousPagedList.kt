/*
 * Builds a contiguous paged list over a legacy data source, starting from an empty first page and
 * the given initial key, loading on the background dispatcher and posting updates on the notify
 * dispatcher.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.RestrictTo
import androidx.paging.ContiguousPagedList
import androidx.paging.LegacyPagingSource
import androidx.paging.PagedList
import androidx.paging.PagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LegacyContiguousPagedList<K : Any, V : Any>(
    coroutineScope: CoroutineScope,
    notifyDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    config: PagedList.Config,
    initialKey: K?
) : ContiguousPagedList<K, V>(
    LegacyPagingSource(notifyDispatcher, LegacyDataSource()),
    coroutineScope,
    notifyDispatcher,
    backgroundDispatcher,
    null,
    config,
    PagingSource.LoadResult.Page.empty(),
    initialKey
)
