/*
 * Turns a PagedList configuration into refresh load params for a PagingSource, carrying over the
 * initial key, the initial load size hint and the placeholder setting.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.RestrictTo
import androidx.paging.PagedList
import androidx.paging.PagingSource

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <Key : Any> PagedList.Config.createPagingSource(
    initialLoadKey: Key?
): PagingSource.LoadParams<Key> = PagingSource.LoadParams.Refresh(
    initialLoadKey,
    initialLoadSizeHint,
    enablePlaceholders
)
