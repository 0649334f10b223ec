package com.obvador.app.platform.bridge

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * A zero-width, full-height popup that resizes with the soft keyboard, so its visible frame
 * follows the keyboard.
 */
class SoftInputHeightWindow(mActivity: Activity) : PopupWindow(mActivity),
    ViewTreeObserver.OnGlobalLayoutListener {
    val activity: Activity = mActivity
    val view: View = View(mActivity)
    var maxBottom:Int = 0

    // Whether the keyboard shows: the visible bottom is above the largest one seen.
    var keyboardShown = false

    // Called with the new state each time the keyboard shows or hides.
    var onKeyboardChanged: (Boolean) -> Unit = {}

    init {
        contentView = view
        // 监听view的布局变化，记录可见区域的最大底部位置
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        // 设置背景色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置宽度为0，看不到这个popWindow
        width = 0
        // 高度这个位置全屏
        height = LayoutParams.MATCH_PARENT
        // ADJUST_RESIZE with INPUT_METHOD_NEEDED lets the window shrink when the keyboard shows,
        // which is what gets measured.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
    }

    /**
     * maxBottom keeps the largest visible bottom seen; it never decreases, so it approximates the
     * bottom with the keyboard hidden.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val bottom:Int = r.bottom
        if (bottom > maxBottom){
            maxBottom = bottom
        }
        if (keyboardShown != bottom < maxBottom) {
            keyboardShown = bottom < maxBottom
            onKeyboardChanged(keyboardShown)
        }
    }

    /**
     * Shows the window over [anchor]'s window once the anchor has one, unless the activity is
     * finishing.
     */
    fun showOver(anchor: View) {
        anchor.post {
            if (!activity.isFinishing) {
                showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }
}
