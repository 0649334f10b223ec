/*
 * Shows a tab title inside a FrameLayout and lets callers change its color, typeface and text
 * size, with size changes animated. setTextSize stores the last requested size. The first call, or
 * any call with animated set to false, applies the size directly. Later calls run a 200 ms linear
 * animator from the stored size to the new one and pass each frame to the companion's update
 * lambda.
 */
package com.eltator.baseui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.baseui.R

class CustomMaterialTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        /**
         * Applies each animated value through TextView.setTextSize(Float), which uses sp, the same
         * unit the textSize property uses in the non-animated path.
         */
        private val onTextSizeAnimationUpdate = { view: CustomMaterialTabView,
                                                  animation: ValueAnimator ->
            animation.animatedValue.let {
                it as Float
                DebugLogger.tag("CustomCommunityTabView").d("animatedValue: $it")
                view.titleView?.setTextSize(it)
            }
        }
    }

    private val rootView: View? = LayoutInflater.from(context).inflate(
        R.layout.layout_custom_material_tabview,
        this,
        true
    )

    private val titleView: TextView? = rootView?.findViewById(R.id.tab_view_title)

    var titleTextColor: Int = 0
        set(@ColorInt value) {
            field = value
            titleView?.setTextColor(value)
        }

    /**
     * -1 marks that no size has been set yet, so the first call is never animated.
     */
    private var currentTextSize = -1f

    fun setTextSize(textSize: Float, animated: Boolean = true) {
        if (animated && currentTextSize >= 0f) {
            if (currentTextSize != textSize) {
                val animator = ValueAnimator.ofFloat(currentTextSize, textSize)
                animator.interpolator = LinearInterpolator()
                animator.duration = 200
                animator.addUpdateListener{ onTextSizeAnimationUpdate.invoke(this, it) }
                animator.start()
            }
        } else {
            titleView?.textSize = textSize
        }

        // Stored at once rather than when the animation ends, so a quick second call animates from
        // this target and not from the size currently on screen.
        currentTextSize = textSize
    }

    fun setTitleText(title: String) {
        titleView?.text = title
    }

    /**
     * 加粗时使用 BOLD 样式, 否则使用 sans-serif-medium 字体
     */
    fun setTitleTextBold(isBold: Boolean) {
        if (isBold) {
            titleView?.setTypeface(null, Typeface.BOLD)
        } else {
            val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            titleView?.setTypeface(typeface)
        }
    }

}
