/*
 * Loads integer-keyed pages by calling onLoad and reports each page through onState: first
 * Loading, then Loaded or Empty, or Failed on error. There is never a previous key, and the next
 * key is page + 1 only while onLoad reports more data.
 */
package com.eltator.baseui.rv.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obvador.app.platform.bridge.DebugLogger
import kotlin.coroutines.cancellation.CancellationException

class QuickPagingSource<Value : Any>(
    private val onState: suspend (state: PageState) -> Unit,
    private val onLoad: suspend (page: Int, size: Int) -> Pair<List<Value>, Boolean>?
) : PagingSource<Int, Value>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        DebugLogger.log("load params: ${params.javaClass.simpleName} ${params.key} ${params.loadSize}")
        // A null key means the initial load, which starts at page 1. For example, if page 1
        // returns hasMore, the next call gets key 2.
        val page = params.key ?: 1
        return try {
            onState(PageState.Loading(page))

            // A null result from onLoad becomes a QuickPagingException, which the catch below
            // reports as Failed.
            val (list: List<Value>, hasMore: Boolean) = onLoad(page, params.loadSize)
                ?: throw QuickPagingException(page)
            DebugLogger.log("onLoad suc: ${list.size} ${hasMore}")
            onState(if (list.isNotEmpty()) PageState.Loaded(page, list.size) else PageState.Empty(page))
            LoadResult.Page(
                data = list,
                prevKey = null,
                nextKey = if (hasMore) page + 1 else null,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLogger.logError("onLoad error: $e")
            // A cancelled load is rethrown above, so only real errors are reported as Failed.
            val qe = QuickPagingException(page, e)
            onState(PageState.Failed(page, qe))
            LoadResult.Error(qe)
        }
    }

    // a refresh always starts again from the first page
    override fun getRefreshKey(state: PagingState<Int, Value>): Int? = 1
}
