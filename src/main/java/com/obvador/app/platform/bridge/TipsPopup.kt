package com.obvador.app.platform.bridge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.eltator.framework.common.ext.dpToPxRounded

/**
 * A popup under a view that shows [tips], at the window x-coordinate [x] and as wide as [width].
 */
class TipsPopup(context: Context, tips: String, private val x: Int, width: Int) {
    private val popup = PopupWindow(
        TextView(context).apply {
            text = tips
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#E6212121"))
            val padding = 8.dpToPxRounded()
            setPadding(padding, padding, padding, padding)
        },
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
