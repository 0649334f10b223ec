/*
 * Paging adapter that maps each item's class to a registered view type and delegate, and routes
 * every view-holder callback to that delegate. getItemViewType derives a type index from the
 * item's class plus its linker offset. onCreateViewHolder stores that index on the item view as a
 * tag, and getDelegateForViewHolder reads the tag back when useViewHolderTag is set.
 */
package com.obvador.app.platform.bridge

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MutableTypes
import com.drakeet.multitype.Types
import com.eltator.baseui.res.R

open class MultiTypeAdapter<T : Any>(
    diffCallBack: DiffUtil.ItemCallback<T>,
    private val defaultType: Int = 0,
    open var types: Types = MutableTypes(defaultType)
) :
    PagingDataAdapter<T, RecyclerView.ViewHolder>(diffCallBack) {

    /**
     * When true, delegates come from the tag written in onCreateViewHolder rather than from
     * holder.itemViewType.
     */
    open var useViewHolderTag: Boolean = false

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val delegate = getDelegateForViewHolder(holder)
        delegate.onViewDetachedFromWindow(holder)
    }

    fun getDelegateForViewHolder(holder: RecyclerView.ViewHolder): ItemViewDelegate<Any, RecyclerView.ViewHolder> {
        DebugLogger.log("getOutDelegateByViewHolder itemViewType: ${holder.itemViewType}")
        return if (useViewHolderTag) {
            // The cast throws if the view carries no type tag, for example a view not created by
            // onCreateViewHolder here.
            val vhType = holder.itemView.getTag(R.id.Local_VH_Type_key) as Int

            DebugLogger.log("getOutDelegateByViewHolder vhType: $vhType")

            types.getType<Any>(vhType).delegate as ItemViewDelegate<Any, RecyclerView.ViewHolder>
        } else {
            types.getType<Any>(holder.itemViewType).delegate as ItemViewDelegate<Any, RecyclerView.ViewHolder>
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = types.getType<Any>(viewType).delegate
        val viewHolder = delegate.onCreateViewHolder(parent.context, parent)

        viewHolder.itemView.setTag(R.id.Local_VH_Type_key, viewType)
        return viewHolder
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val delegate = getDelegateForViewHolder(holder)
        delegate.onViewAttachedToWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val delegate = getDelegateForViewHolder(holder)
        delegate.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Forwards an empty payload list, so delegates always receive the three-argument bind.
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * peek reads the item without triggering page loads; a null placeholder makes this throw.
     */
    override fun getItemViewType(position: Int): Int = getItemType(position, peek(position)
        ?: throw IllegalStateException("Unknown view pos: $position"))

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        val delegate = getDelegateForViewHolder(holder)
        return delegate.onFailedToRecycleView(holder)
    }

    fun getItemType(position: Int, item: Any): Int {
        val type = types.firstIndexOf(item.javaClass)
        if (type == -1) {
            throw RuntimeException("Have you registered the " + item.javaClass.name + " type and its delegate or binder?")
        }
        // For example, if the class is first registered at index 3 and its linker returns 1 for
        // this item, the view type is 4.
        return type + types.getType<Any>(type).linker.index(position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        // Null items, such as placeholders, are skipped, and the holder keeps its previous
        // content.
        item?.let { theItem ->
            val delegate = getDelegateForViewHolder(holder)
            delegate.onBindViewHolder(holder, theItem, payloads)
        }
    }

    companion object
}
