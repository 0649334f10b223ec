package com.eltator.baseui.pagingfragment.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.baseui.pagingfragment.model.BaseListItem
import com.eltator.baseui.pagingfragment.model.BasePagedResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseListPagingSource<D: BaseListItem> (
    private val firstPageLoadLD: MutableLiveData<Boolean>,
    private val firstPageEmpty: MutableLiveData<Boolean>,
    private val firstPageError: MutableLiveData<Boolean>
) : PagingSource<Int, D>() {

    /**
     * Running count of items across all pages of this source. It is never reset, so each refresh
     * needs a new source instance.
     */
    private var loadedCount = 0

    /**
     * The refresh key is used for the initial load of the next PagingSource, after invalidation
     */
    override fun getRefreshKey(state: PagingState<Int, D>): Int? {
        // Returning null makes every refresh start again from page 1.
        return null
    }

    /**
     * The primary method to define for PagingSource. This method is called to fetch pages of data
     * for the PagingSource to return in a LoadResult, either for the initial load, or subsequent
     * loads of more data.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, D> {
        DebugLogger.log("load, ${params.loadSize}, ${params.key}")
        // A null key marks the first load. Only that load drives the first-page loading, empty and
        // error LiveData.
        if (params.key == null) {
            withContext(Dispatchers.Main) {
                firstPageLoadLD.value = true
            }
        }
        val currentKey = params.key ?: 1
        val response = fetchPage(currentKey)
        loadedCount += response.data?.dataList?.size ?: 0
        // A next page is requested only while fewer items than the reported total have arrived. A
        // missing total counts as zero, so it ends paging after the first page. For example, total
        // 45 with pages of 20 gives keys 1, 2 and 3, and then null.
        val nextKey = if (loadedCount < (response.data?.total ?: 0)) (params.key ?: 1) + 1 else null
        // Update loading or empty or error state
        if (params.key == null) {
            // LiveData.value must be set on the main thread.
            withContext(Dispatchers.Main) {
                firstPageLoadLD.value = false
                if (response.isSuccess()) {
                    if (response.data?.dataList?.isEmpty() == true) {
                        firstPageEmpty.value = true
                    }
                } else {
                    firstPageError.value = true
                }
            }
        }
        DebugLogger.log("nextKey: $nextKey, response: $response")

        return LoadResult.Page(
            data = response.data?.dataList ?: emptyList(),
            null,
            nextKey
        )
    }

    abstract suspend fun fetchPage(pageNo: Int): BasePagedResponse<D>
}
