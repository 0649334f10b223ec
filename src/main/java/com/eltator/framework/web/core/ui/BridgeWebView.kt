/*
 * Provides a WebView with hidden scrollbars and JavaScript enabled that coordinates its touches
 * with enclosing containers. It also turns on web debugging in debuggable builds. While
 * enableScrollFix is on, a touch-down asks the nearest ViewPager ancestor not to intercept, and
 * horizontal over-scroll hands the gesture back to that ViewPager. Vertical over-scroll records
 * that an edge was reached. onTouchEvent uses this to switch a direct SwipeRefreshLayout parent
 * off on upward drags and back on after the edge, unless forceDisableRefresh is set.
 */
package com.eltator.framework.web.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.obvador.app.platform.bridge.DebugLogger

@SuppressLint("SetJavaScriptEnabled")
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /**
     * Holds the y of the last ACTION_DOWN in view coordinates; move events subtract it to get the
     * drag direction.
     */
    private var touchStartY = 0F
    /**
     * Set when a vertical over-scroll is clamped at either end and cleared on an upward drag; it
     * gates re-enabling the refresh layout.
     */
    private var atScrollEdge = false
    /**
     * Remembers that this view already re-enabled the SwipeRefreshLayout, so the parent is
     * switched on once per edge arrival rather than on every move.
     */
    private var swipeRefreshEnabled = false
    var enableScrollFix = true
    /**
     * Nullable, but only compared with == true, so null behaves like false.
     */
    private var forceDisableRefresh: Boolean? = false

    fun setForceDisableRefresh(forceDisable: Boolean) {
        forceDisableRefresh = forceDisable
    }

    init {
        // 隐藏掉水平和垂直滚动条
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // 启用js支持
        settings.javaScriptEnabled = true
        // 仅在可调试构建中启用js调试
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process, not only this one.
            setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * 横向滚动到边界时，允许最近的 ViewPager 拦截触摸事件
     * 纵向滚动到边界时，记录已到达边界，用于启用下拉刷新
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (enableScrollFix) {
            if (clampedX) {
                val nearestViewPager = findViewPagerParent(this)
                // Passing false lets the ViewPager intercept again, so a swipe past the horizontal
                // edge pages instead of scrolling content.
                nearestViewPager?.requestDisallowInterceptTouchEvent(false)
            }
            if (clampedY) {
                atScrollEdge = true
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Walks up at most 10 ancestors and stops at the first parent that is not a ViewGroup; it
     * returns null when no ViewPager appears within that range.
     */
    private fun findViewPagerParent(view: View, depth: Int = 10): ViewParent? {
        if (depth <= 0) return null

        val parent = view.parent
        return when (parent) {
            is ViewPager -> parent
            is ViewGroup -> findViewPagerParent(parent, depth - 1)
            else -> null
        }
    }

    /**
     * 手动释放下拉刷新的触发权，如果 WebView 可以继续滚动，则不需要触发下拉刷新
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableScrollFix) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val nearestViewPager = findViewPagerParent(this)
                // On touch-down the ViewPager is told not to intercept, so the WebView keeps
                // horizontal drags until onOverScrolled releases them.
                nearestViewPager?.requestDisallowInterceptTouchEvent(true)
            }

            // With refresh forced off, the SwipeRefreshLayout logic is skipped and the parent's
            // enabled state is left as it is, but the ViewPager request above has already run.
            if (forceDisableRefresh == true) {
                return super.onTouchEvent(event)
            }
            val parent: android.view.ViewParent? = getParent()
            // Only a direct SwipeRefreshLayout parent is handled; one higher up the tree is left
            // alone.
            if (parent is SwipeRefreshLayout) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.y
                } else if (event.actionMasked == MotionEvent.ACTION_MOVE && touchStartY != event.y) {
                    val dy: Float = event.y - touchStartY // > 0 on pulldown
                    // 上滑时禁用下拉刷新，到达边界后再重新启用
                    if (dy < 0f) {
                        atScrollEdge = false
                        swipeRefreshEnabled = false
                        parent.isEnabled = false
                    }
                    if (atScrollEdge && !swipeRefreshEnabled) {
                        swipeRefreshEnabled = true
                        parent.isEnabled = true
                    }
                }
            }
        }

        return super.onTouchEvent(event)
    }

    override fun setOverScrollMode(overScrollMode: Int) {
        // An exception from the platform implementation is logged under the BridgeWebView tag and
        // not rethrown to the caller.
        runCatching {
            super.setOverScrollMode(overScrollMode)
        }.onFailure {
            DebugLogger.withTag("BridgeWebView")
                .error(
                    it,
                    "setOverScrollMode $overScrollMode error!"
                )
        }
    }

    companion object {
    }
}
