package com.eltator.baseui.softinput

import android.app.Activity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.SoftInputHeightWindow
import com.eltator.framework.common.ext.dpToPxRounded

/**
 * inputArea 代表输入区域
 * listArea 代表主要内容布局
 * extraArea 代表扩展区域，可以为空
 */
class OldSoftInputObserver(
    inputArea: List<View>,
    listArea: View,
    extraArea: View? = null,
    onSoftShow: () -> Unit = {},
    onSoftHide: () -> Unit = {},
) : DefaultLifecycleObserver {
    private var popupWindow: SoftInputHeightWindow? = null
    private val inputArea = inputArea
    private val listArea = listArea
    private val extraArea = extraArea
    private val onSoftShow = onSoftShow
    private val onSoftHide = onSoftHide

    var animateInput = true
    var animateList = true


    // The height window is shown over the activity; while the keyboard shows, the input views and
    // the list move up by shiftDistance, each unless its animate flag is off.
    override fun onCreate(owner: LifecycleOwner) {
        val activity = listArea.context as? Activity ?: return
        popupWindow = SoftInputHeightWindow(activity).also {
            it.onKeyboardChanged = { shown ->
                val move = if (shown) -shiftDistance.toFloat() else 0f
                if (animateInput) inputArea.forEach { view -> view.translationY = move }
                if (animateList) listArea.translationY = move
                extraArea?.translationY = move
                if (shown) onSoftShow() else onSoftHide()
            }
            it.showOver(listArea)
        }
    }

    // Dismissing here keeps the popup window from outliving the owner; a null window is skipped.
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DebugLogger.log("onDestroy")
        popupWindow?.dismiss()
    }

    // This shiftDistance is its own value, separate from the one in SoftInputObserver. It is
    // shared by every instance, so changing it affects all of them.
    companion object {
        // 输入区域上移的距离
        var shiftDistance = 200.dpToPxRounded()
    }

}
