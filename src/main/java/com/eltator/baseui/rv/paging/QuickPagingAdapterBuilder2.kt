package com.eltator.baseui.rv.paging

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/**
 * Wraps the builder lambda so each invoke runs block again rather than reusing one ItemViewDelegate.
 */
internal class QuickPagingAdapterBuilder2(private val block: () -> ItemViewDelegate<Any, RecyclerView.ViewHolder>) :
    () -> ItemViewDelegate<Any, RecyclerView.ViewHolder> {

    override fun invoke(): ItemViewDelegate<Any, RecyclerView.ViewHolder> =
        block()
}
