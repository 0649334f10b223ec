/*
 * Applies ShapeViewHelper once, in init, with the same attrs and defStyleAttr the button was built
 * with. A button made in code without attrs never calls the helper.
 */
package com.eltator.framework.ui.shapeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.obvador.app.platform.bridge.ShapeViewHelper

/**
 * An image button whose background is the shape that its ShapeView attributes describe.
 */
open class ShapeImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    init {
        if (attrs != null) {
            ShapeViewHelper.apply(this, context, attrs, defStyleAttr)
        }
    }
}
