/*
 * Builds one paging stream for a list screen from a BaseListPagingSource that subclasses supply. A
 * Pager wraps the source factory, and pagingFlow merges it with empty pages fed by the private
 * refresh trigger.
 */
package com.eltator.baseui.pagingfragment.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.eltator.baseui.BaseViewModel
import com.eltator.baseui.pagingfragment.model.BaseListItem
import com.eltator.baseui.pagingfragment.paging.BaseListPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

abstract class BaseListViewModel<D : BaseListItem> : BaseViewModel() {
    val loading = MutableLiveData(false)
    val empty = MutableLiveData(false)
    val error = MutableLiveData(false)
    var hasMore: Boolean = true

    var pagingEnabled: Boolean = true

    /**
     * Each emission becomes an empty PagingData in pagingFlow, which clears the list for
     * collectors.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>()

    open val pageSize: Int
        get() = 10

    /**
     * Get the flow of paging data
     */
    val pagingFlow: Flow<PagingData<D>> by lazy {
        // lazy defers building until first access, after subclass construction; flattenMerge(2)
        // collects both flows at once, and cachedIn lets a new collector reuse loaded pages.
        flowOf(
            refreshTrigger.asSharedFlow()
                .map { PagingData.empty<D>() },
            createPagingFlow()
        ).flattenMerge(2).cachedIn(viewModelScope)
    }

    /**
     * With the default size of 10, the first load asks for 10 items and the next page is requested
     * within 3 items of the end.
     */
    fun createPagingFlow(): Flow<PagingData<D>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = 3,
                enablePlaceholders = false,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = { createPagingSource() }
        ).flow

    abstract fun createPagingSource(): BaseListPagingSource<D>
}
