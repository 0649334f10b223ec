package com.eltator.baseui.rv.paging

import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.bridge.ItemBuilder

/**
 * Wraps the builder lambda so each invoke runs block again rather than reusing one ItemBuilder.
 */
internal class QuickPagingAdapterBuilder2(private val block: () -> ItemBuilder<Any, RecyclerView.ViewHolder>) :
    () -> ItemBuilder<Any, RecyclerView.ViewHolder> {

    override fun invoke(): ItemBuilder<Any, RecyclerView.ViewHolder> =
        block()
}
