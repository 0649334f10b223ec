package com.obvador.app.platform.bridge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.eltator.baseui.databinding.BaseuiLayoutPopupTitleDescBinding

/**
 * A popup under a view that shows [tips], at the window x-coordinate [x] and as wide as [width].
 */
class TipsPopup(context: Context, tips: String, private val x: Int, width: Int) {
    private val popup = PopupWindow(
        BaseuiLayoutPopupTitleDescBinding.inflate(LayoutInflater.from(context)).apply { tvDesc.text = tips }.root,
        width, ViewGroup.LayoutParams.WRAP_CONTENT, true
    ).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun show(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        popup.showAtLocation(anchor.rootView, Gravity.START or Gravity.TOP, x, location[1] + anchor.height)
    }
}
