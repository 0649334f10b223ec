/*
 * Applies ShapeViewHelper once, in init, with the same attrs and defStyleAttr the view was built
 * with. A view made in code without attrs never calls the helper.
 */
package com.eltator.framework.ui.shapeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obvador.app.platform.bridge.ShapeViewHelper

/**
 * A text view whose background is the shape that its ShapeView attributes describe.
 */
open class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        if (attrs != null) {
            ShapeViewHelper.apply(this, context, attrs, defStyleAttr)
        }
    }
}
