/*
 * Each invoke builds a new QuickPagingSource that shares the same onState and onLoad callbacks
 * with every earlier one.
 */
package com.eltator.baseui.rv.paging

import androidx.paging.PagingSource

internal class QuickPagingSourceProducer(
    private val onState: suspend (PageState) -> Unit,
    private val onLoad: suspend (page: Int, size: Int) -> Pair<List<Any>, Boolean>
) : () -> PagingSource<Int, Any> {

    override fun invoke(): PagingSource<Int, Any> = QuickPagingSource(onState, onLoad)
}
