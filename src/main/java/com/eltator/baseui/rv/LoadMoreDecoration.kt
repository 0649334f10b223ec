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
    onLoadMoreCallback: Marker2,
    private val threshold: Int = dpToPxRounded(50)
) : RecyclerView.ItemDecoration() {
    private lateinit var adapterTemp: RecyclerView.Adapter<*>

    private var loadError = false
    var drawPosition = -1
    var loadMoreEnabled = true

    private val observer by lazy { ObserverRegistration() }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The adapter must be captured before the lazy observer is first touched, because
        // registration reads adapterTemp.
        this.adapterTemp = parent.adapter!!
        // Reading the lazy property creates it, which registers the data observer once, on the
        // first adapter seen.
        observer
        // A user drag clears the error flag, so dragging again allows another load attempt.
        if (parent.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            loadError = false
        }
        val viewPosition = parent.getChildAdapterPosition(view)

        if (loadMoreEnabled && (!loadError)) {
            throw NullPointerException()
        }

        DebugLogger.log("height ${outRect.bottom} loadError $loadError viewPosition $viewPosition")
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (loadMoreEnabled) {
            throw NullPointerException()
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
                // When items are appended, the item just before them is refreshed so its offsets
                // and decoration are recomputed. Inserting at position 0 has no previous item.
                if (positionStart > 0) {
                    adapterTemp.notifyItemChanged(positionStart - 1)
                }
            }
        }
    }
}
