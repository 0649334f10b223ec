package com.obvador.app.platform.bridge

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.eltator.framework.ui.R

/**
 * Tints a view's background and images with colour lists picked by the view's current state, and
 * dims its images while pressed.
 */
class TintHelper(private val view: View) {
    var bgTintList: ColorStateList? = null
    var bgTintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    var imgTintList: ColorStateList? = null
    var imgTintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    var imgPressedAlpha: Float = 1f

    /**
     * Reads bgTint, imgTint and imgPressedAlpha.
     */
    fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = view.context.obtainStyledAttributes(attrs, R.styleable.TintImageButton, defStyleAttr, 0)
        bgTintList = array.getColorStateList(R.styleable.TintImageButton_bgTint)
        imgTintList = array.getColorStateList(R.styleable.TintImageButton_imgTint)
        imgPressedAlpha = array.getFloat(R.styleable.TintImageButton_imgPressedAlpha, 1f)
        array.recycle()
    }

    fun applyBgTint(background: Drawable?) {
        tint(background, bgTintList, bgTintMode)
    }

    fun applyImgTint(drawable: Drawable?) {
        drawable ?: return
        tint(drawable, imgTintList, imgTintMode)
        val pressed = view.drawableState.contains(android.R.attr.state_pressed)
        drawable.alpha = if (pressed) (imgPressedAlpha * 255).toInt() else 255
    }

    fun applyCompoundDrawablesTint(drawables: Array<Drawable?>) {
        drawables.forEach { applyImgTint(it) }
    }

    fun setCompoundDrawablesTint(drawables: Array<Drawable?>, relativeDrawables: Array<Drawable?>, tintList: ColorStateList?) {
        imgTintList = tintList
        applyCompoundDrawablesTint(drawables)
        applyCompoundDrawablesTint(relativeDrawables)
    }

    fun setDrawableTint(drawable: Drawable?, tintList: ColorStateList?) {
        imgTintList = tintList
        applyImgTint(drawable)
    }

    private fun tint(drawable: Drawable?, tintList: ColorStateList?, mode: PorterDuff.Mode) {
        if (drawable == null || tintList == null) return
        val color = tintList.getColorForState(view.drawableState, tintList.defaultColor)
        drawable.mutate().colorFilter = PorterDuffColorFilter(color, mode)
    }
}
