/*
 * Shows text toasts through one shared Toast field and cancels the previous toast before showing a
 * new one. When both layoutId and messageViewId are set, the toast inflates that layout and puts
 * the text into the message view. Otherwise it uses the platform's standard text toast.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import com.eltator.framework.common.utils.Utils

@Keep
object SingleToastUtil {
    /**
     * Holds the most recently shown toast so that the next call can cancel it.
     */
    var toast: Toast? = null
    var layoutId: Int? = null
    var messageViewId: Int? = null

    /**
     * 显示文本toast，设置了 layoutId 和 messageViewId 时使用自定义布局
     *
     * @param text 文本，为空白时不显示
     * @param duration 显示时长，不填默认显示短时间
     * @param context 可选
     */
    fun showToast(
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        context: Context = Utils.getContext(),
    ) {
        if (text.isBlank()) {
            return
        }
        try {
            toast?.cancel()
            // Copying the mutable fields into locals lets the null check smart-cast them and keeps
            // one consistent pair for this call.
            val viewId = layoutId
            val viewMessageId = messageViewId
            toast = if (viewId == null || viewMessageId == null) {
                Toast.makeText(context.applicationContext, text, duration)
            } else {
                Toast(context.applicationContext).apply {
                    view = LayoutInflater.from(context.applicationContext).inflate(viewId, null).apply {
                        // If the layout has no TextView with messageViewId, the toast shows the
                        // layout without the text.
                        this.findViewById<TextView>(viewMessageId)?.text = text
                    }
                    this.duration = duration
                }
            }
            toast!!.show()
        } catch (t: Throwable) {
            // Failures, such as building a toast on a thread without a Looper, are logged rather
            // than thrown.
            DebugLogger.withTag("SingleToastUtil").error("showToast error! $t")
        }
    }

    /**
     * 这个toast是显示在屏幕正中间的
     *
     * @param text 文本，为空白时不显示
     * @param duration 显示时长，不填默认显示短时间
     * @param context 可选
     */
    fun showCenteredToast(
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        context: Context = Utils.getContext(),
    ) {
        if (text.isBlank()) {
            return
        }
        try {
            toast?.cancel()
            val viewId = layoutId
            val viewMessageId = messageViewId
            toast = if (viewId == null || viewMessageId == null) {
                Toast.makeText(context.applicationContext, text, duration)
            } else {
                Toast(context.applicationContext).apply {
                    view = LayoutInflater.from(context.applicationContext).inflate(viewId, null).apply {
                        this.findViewById<TextView>(viewMessageId)?.text = text
                    }
                    this.duration = duration
                }
            }
            // Centering is applied after the toast is built, so it affects both the standard and
            // the custom layout.
            toast!!.setGravity(Gravity.CENTER, 0, 0)
            toast!!.show()
        } catch (t: Throwable) {
            DebugLogger.withTag("SingleToastUtil").error("showToast error! $t")
        }
    }
}
