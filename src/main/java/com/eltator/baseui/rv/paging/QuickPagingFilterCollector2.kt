package com.eltator.baseui.rv.paging

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the states of the pages after the first
class QuickPagingFilterCollector2<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every page except 1 passes, including page 0 or negative keys; the cast throws for
        // non-PageState values.
        if ((value as PageState).page != 1) downstream.emit(value)
    }
}
