package com.eltator.baseui.rv.paging

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the states of the first page
class QuickPagingFilterCollector1<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a PageState; page 1 is the
        // key a load uses when it has none.
        if ((value as PageState).page == 1) downstream.emit(value)
    }
}
