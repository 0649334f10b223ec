/*
 * Keeps the input, list and optional extra views lifted above the soft keyboard or an extra panel
 * for as long as a lifecycle lasts. onCreate shows a SoftInputHeightWindow over the list, and its
 * keyboard callback feeds onKeyboardChanged. slideViews runs one shared TranslateAnimation, and
 * its end listener swaps that animation for a translationY or a bottom margin. The softInputShown,
 * extraPanShown, softInputPending and animating flags decide where the views settle. onListClicked
 * either hides the keyboard or slides the panel down, and onDestroy dismisses the window.
 */
package com.eltator.baseui.softinput

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.KeyboardUtil
import com.obvador.app.platform.bridge.ScreenDimens
import com.obvador.app.platform.bridge.SoftInputHeightWindow
import com.eltator.framework.common.ext.dpToPxRounded

/**
 * inputArea 代表输入区域
 * listArea 代表列表所在布局
 * extraArea 代表扩展区域，可以为空
 */
class SoftInputObserver(
    inputArea: View,
    listArea: View,
    editText: EditText,
    listLayoutManager: LinearLayoutManager,
    extraArea: View? = null,
    onSoftShow: () -> Unit = {},
    onSoftHide: () -> Unit = {},
    onKeyboardShow: () -> Unit = {},
    onKeyboardHide: () -> Unit = {},
) : DefaultLifecycleObserver {
    var softInputShown = false // 键盘是否显示
    // True only for a slide started by a keyboard change. The end listener then clears it instead
    // of toggling extraPanShown, so only a slide started with it false flips the panel state.
    private var softInputPending = false
    var popupWindow: SoftInputHeightWindow? = null
    // Set in slideViews and cleared in onAnimationEnd. A keyboard change that arrives mid-slide
    // still updates softInputShown, and the end listener places the views from the flags as they
    // stand at that moment.
    var animating = false

    var extraPanShown = false
    private val inputArea = inputArea
    private val listArea = listArea
    private val editText = editText
    private val listLayoutManager = listLayoutManager
    private val extraArea = extraArea // may be null
    private val onSoftShow = onSoftShow
    private val onSoftHide = onSoftHide
    private val onKeyboardShow = onKeyboardShow
    private val onKeyboardHide = onKeyboardHide

    private val context = listArea.context

    var animateInput = true

    // 为 false 时不平移列表，而是调整列表的底部边距
    var animateList = true

    // The height window is shown over the activity; its visible frame shrinks by the keyboard's
    // height while the keyboard shows.
    override fun onCreate(owner: LifecycleOwner) {
        val activity = context as? Activity ?: return
        popupWindow = SoftInputHeightWindow(activity).also {
            it.onKeyboardChanged = { shown -> onKeyboardChanged(shown) }
            it.showOver(listArea)
        }
    }

    /**
     * Input, list and extra area slide up with the keyboard unless the extra panel already holds
     * them there.
     */
    private fun onKeyboardChanged(shown: Boolean) {
        softInputShown = shown
        // With the panel open, the views already sit shiftDistance up, so the keyboard can appear
        // or leave without moving them again.
        if (!extraPanShown) {
            softInputPending = true
            slideViews(if (shown) -shiftDistance else shiftDistance)
        }
        if (shown) {
            onKeyboardShow()
            onSoftShow()
        } else {
            onKeyboardHide()
            onSoftHide()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DebugLogger.log("onDestroy")
        popupWindow?.dismiss()
    }

    private fun createSlideAnimation(move: Float, duration: Long): Animation {
        val transYAnimation: Animation = TranslateAnimation(0f, 0f, 0f, move)
        transYAnimation.duration = duration
        // 动画结束时，让 view 保留在新的位置
        transYAnimation.fillAfter = true
        transYAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }
            // Example: the panel is open and the keyboard is hidden, and onListClicked slides by
            // +shiftDistance. softInputPending is false, so extraPanShown flips from true to
            // false, and with both flags false every view settles at 0.
            override fun onAnimationEnd(animation: Animation) {
                animating = false
                val bounds = intArrayOf(ScreenDimens.width(), ScreenDimens.height())

                if (!softInputPending) {
                    extraPanShown = !extraPanShown
                } else {
                    softInputPending = false
                }

                DebugLogger.log(
                    "show screenHeight: ${bounds[1]}, softInputShow:$softInputShown, extraPanShow: $extraPanShown"
                )

                // 动画结束后清理掉动画，改用 translationY 保持位置
                inputArea.clearAnimation()
                // The final offset comes from the flags, not from move, so a view ends at
                // -shiftDistance while either the keyboard or the panel is shown.
                inputArea.translationY = if (softInputShown || extraPanShown) -shiftDistance.toFloat() else 0f

                if (animateList) {
                    listArea.clearAnimation()
                    listArea.translationY = if (softInputShown || extraPanShown) -shiftDistance.toFloat() else 0f
                } else {
                    // In this branch the list was never animated. A bottom margin of shiftDistance
                    // makes it shorter from below instead of moving it.
                    val lp = listArea.layoutParams as ViewGroup.MarginLayoutParams
                    DebugLogger.log("move: $move")
                    lp.bottomMargin = if (softInputShown || extraPanShown) shiftDistance else 0
                    listArea.layoutParams = lp
                }

                extraArea?.clearAnimation()
                extraArea?.translationY = if (softInputShown || extraPanShown) -shiftDistance.toFloat() else 0f
            }
            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        return transYAnimation
    }

    /**
     * 平移输入区域、列表和扩展区域，动画进行中时不处理
     */
    private fun slideViews(move: Int) {
        if (animating) return
        // move is relative to the current translationY, so +shiftDistance brings a lifted view
        // back to 0.
        val animation = createSlideAnimation(move.toFloat(), animationDuration)

        inputArea.startAnimation(animation)
        if (animateList) {
            listArea.startAnimation(animation)
        }

        extraArea?.startAnimation(animation)

        animating = true
    }

    // Each call returns a new lambda, and that lambda reads the flags only when it runs.
    fun onListClicked(): () -> Unit = {
        // 键盘显示时，先收起键盘
        if (softInputShown) {
            KeyboardUtil.hideSoftInput(context, editText)
        }
        // 扩展区域显示且键盘未显示时，收起扩展区域
        if (extraPanShown && !softInputShown) {
            // This slide starts with softInputPending false, so its end toggles extraPanShown off.
            slideViews(shiftDistance)
        }
    }

    companion object {
        /**
         * Length in milliseconds of every slide started by slideViews.
         */
        var animationDuration: Long = 120

        // 输入区域上移的距离
        var shiftDistance = 200.dpToPxRounded()
    }
}
