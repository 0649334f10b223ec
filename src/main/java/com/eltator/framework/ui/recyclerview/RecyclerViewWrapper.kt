/*
 * Extends RecyclerView with a switch that makes it ignore all touches, plus tap detection that
 * fires onClickEvent when a touch ends without moving past the system touch slop. Any error thrown
 * during layout is logged and not rethrown.
 */
package com.eltator.framework.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import com.obvador.app.platform.bridge.DebugLogger

import kotlin.math.abs

class RecyclerViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int =
        androidx.recyclerview.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyle) {
    var interceptTouchEvent = false

    // Swallows every touch event while interception is enabled
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true marks the event as consumed, so neither the children nor onTouchEvent see
        // it and no tap is reported.
        if (interceptTouchEvent) {
            return interceptTouchEvent
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        DebugLogger.debug("onInterceptTouchEvent $interceptTouchEvent")
        return super.onInterceptTouchEvent(e)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Throwable) {
            DebugLogger.error(e, "RecyclerViewWrapper layout error")
        }
    }

    val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var lastX = 0f
    var lastY = 0f
    var onlyClick = false
    var onClickEvent: () -> Unit = { }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        DebugLogger.debug("onTouchEvent: ${e.action}, scaledTouchSlop: $scaledTouchSlop, abs: ${abs(e.rawX - lastX)}")
        when(e.action) {
            MotionEvent.ACTION_DOWN -> {
                onlyClick = true
                lastX = e.rawX
                lastY = e.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Distance is measured from the DOWN point, not from the last MOVE. With an 8 px
                // slop and DOWN at x 100, a MOVE to 108 keeps the tap but a MOVE to 109 cancels
                // it.
                if (abs(e.rawX - lastX) > scaledTouchSlop || abs(e.rawY - lastY) > scaledTouchSlop) {
                    onlyClick = false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                onlyClick = false
            }
            MotionEvent.ACTION_UP -> {
                if (onlyClick) {
                    onClickEvent()
                }
            }
        }
        // RecyclerView still gets every event, so scrolling and item handling go on whether or not
        // a tap fired.
        return super.onTouchEvent(e)
    }
}
