/*
 * Publishes each reported PageState into a MutableStateFlow, replacing the previous value so
 * collectors see only the latest.
 */
package com.eltator.baseui.rv.paging

import kotlinx.coroutines.flow.MutableStateFlow

internal class QuickPagingStateUpdater(private val stateFlow: MutableStateFlow<PageState>) :
    suspend (PageState) -> Unit {

    override suspend fun invoke(state: PageState) {
        stateFlow.value = state
    }
}
