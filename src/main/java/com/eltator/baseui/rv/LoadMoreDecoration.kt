/*
 * Shows a load-more view below the last RecyclerView item and asks for the next page through
 * onLoadMore when that item is laid out. getItemOffsets reserves threshold pixels under the last
 * item and records whether the request failed. onDraw paints the view into that gap. An adapter
 * observer rebinds the old last item after an append so that its gap is removed.
 */
package com.eltator.baseui.rv

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.Marker2
import com.eltator.framework.common.ext.dpToPxRounded

class LoadMoreDecoration(
    private val loadMoreView: View,
    private val onLoadMoreCallback: Marker2,
    private val threshold: Int = 50.dpToPxRounded()
) : RecyclerView.ItemDecoration() {
    private lateinit var adapterTemp: RecyclerView.Adapter<*>

    private var loadError = false
    /**
     * Adapter position where the view was drawn in the last pass, or -1 when it was not drawn.
     */
    var drawPosition = -1
    var loadMoreEnabled = true

    private val observer by lazy { ObserverRegistration() }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        this.adapterTemp = parent.adapter!!
        // Reading the lazy property registers the data observer once; it must follow the
        // assignment above because registration reads adapterTemp.
        observer
        // Starting a drag clears a failed load, so the last item gets its gap back and calls
        // onLoadMore again.
        if (parent.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            loadError = false
        }
        val viewPosition = parent.getChildAdapterPosition(view)

        if (loadMoreEnabled && (!loadError)) {
            // The last item makes room below it for the load-more view and asks for the next page.
            if (viewPosition == adapterTemp.itemCount - 1) {
                outRect.bottom = threshold
                // A false result counts as a failure, which drops the gap and stops further calls
                // until the next drag.
                loadError = !onLoadMoreCallback.onLoadMore()
            }
        }

        DebugLogger.log("height ${outRect.bottom} loadError $loadError viewPosition $viewPosition")
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (loadMoreEnabled) {
            val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Drawn in the room that getItemOffsets left below the last item.
                if (position == lastPosition && !loadError) {
                    // Measures only when the size changed, for example on first draw or when the
                    // width changes, not on every frame.
                    if (loadMoreView.width != child.width || loadMoreView.height != threshold) {
                        loadMoreView.measure(
                            View.MeasureSpec.makeMeasureSpec(child.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(threshold, View.MeasureSpec.EXACTLY)
                        )
                        loadMoreView.layout(0, 0, child.width, threshold)
                    }
                    c.save()
                    // Moves the canvas to the child's bottom-left corner so the view, laid out at
                    // 0,0, lands in the reserved gap.
                    c.translate(child.left.toFloat(), child.bottom.toFloat())
                    loadMoreView.draw(c)
                    c.restore()
                    drawPosition = position
                    return
                }
            }
        }
        drawPosition = -1
    }

    inner class ObserverRegistration {
        private val dataObserver = LoadMoreDataObserver()
        private var registered = false

        init {
            registerObserver()
        }

        fun registerObserver() {
            if (registered) return
            adapterTemp.registerAdapterDataObserver(dataObserver)
            registered = true
        }

        inner class LoadMoreDataObserver : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // After an append, the item before the insert is rebound so its offsets are
                // recomputed without the gap. For example, with 10 items and 10 more inserted at
                // 10, item 9 changes.
                if (positionStart > 0) {
                    adapterTemp.notifyItemChanged(positionStart - 1)
                }
            }
        }
    }
}
