package com.eltator.baseui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.eltator.baseui.R as LayoutR
import com.eltator.baseui.res.R

/**
 * Shows one of its states: the content (its child), loading, empty or error, each a view of its
 * own; the empty and error views show a message and call back to retry.
 */
class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val views = arrayOfNulls<View>(4)
    private val layouts = intArrayOf(0, LayoutR.layout.layout_simple_state_error,
        LayoutR.layout.layout_simple_state_empty, LayoutR.layout.layout_simple_state_loading)
    private var viewState = CONTENT

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StateLayout).apply {
            layouts[ERROR] = getResourceId(R.styleable.StateLayout_sl_errorView, layouts[ERROR])
            layouts[EMPTY] = getResourceId(R.styleable.StateLayout_sl_emptyView, layouts[EMPTY])
            layouts[LOADING] = getResourceId(R.styleable.StateLayout_sl_loadingView, layouts[LOADING])
            viewState = getInt(R.styleable.StateLayout_sl_viewState, CONTENT)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (views[CONTENT] == null && childCount > 0) views[CONTENT] = getChildAt(0)
        setViewState(viewState)
    }

    /** The view of [state], made from its layout on first use; null for a content not yet set. */
    fun getView(state: Int): View? {
        if (views[state] == null && state != CONTENT) {
            views[state] = LayoutInflater.from(context).inflate(layouts[state], this, false).also { addView(it) }
        }
        return views[state]
    }

    /** The view set or made for [state] so far, without making one. */
    fun getViewForState(state: Int): View? = views[state]

    fun setViewForState(layoutId: Int, state: Int) = setViewForState(LayoutInflater.from(context).inflate(layoutId, this, false), state)

    fun setViewForState(view: View, state: Int) {
        views[state]?.let { removeView(it) }
        views[state] = view
        if (view.parent == null) addView(view)
        setViewState(viewState)
    }

    fun setViewState(state: Int) {
        viewState = state
        getView(state)
        views.forEachIndexed { index, view -> view?.visibility = if (index == state) View.VISIBLE else View.GONE }
    }

    fun showContent() = setViewState(CONTENT)

    fun showLoading() = setViewState(LOADING)

    fun showEmpty(message: String, retry: () -> Unit) = showMessage(EMPTY, message, retry)

    fun showError(message: String, retry: () -> Unit) = showMessage(ERROR, message, retry)

    private fun showMessage(state: Int, message: String, retry: () -> Unit) {
        val view = getView(state)!!
        view.findViewById<TextView>(LayoutR.id.tv_msg)?.text = message
        (view.findViewById(LayoutR.id.retry_button) ?: view).setOnClickListener { retry() }
        setViewState(state)
    }

    companion object {
        const val CONTENT = 0
        const val ERROR = 1
        const val EMPTY = 2
        const val LOADING = 3
    }
}
