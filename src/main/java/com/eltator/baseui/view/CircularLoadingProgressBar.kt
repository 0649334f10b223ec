/*
 * A ProgressBar whose indeterminate drawable is a CircularProgressDrawable styled from the clpb_
 * attributes. Each attribute is applied only when it is set; otherwise the drawable keeps its own
 * default. In the layout editor, Utils is initialised and the arc is given a fixed trim.
 */
package com.eltator.baseui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.eltator.baseui.res.R
import com.eltator.framework.common.utils.Utils

class CircularLoadingProgressBar
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        // Only the layout editor preview takes this path.
        if (isInEditMode) {
            Utils.init(context)
        }
        val drawable: CircularProgressDrawable = CircularProgressDrawable(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularLoadingProgressBar)
        // hasValue is checked first because the OrThrow getters throw when the attribute is
        // absent.
        if (a.hasValue(R.styleable.CircularLoadingProgressBar_clpb_strokeWidth)) {
            drawable.strokeWidth = a.getDimensionOrThrow(R.styleable.CircularLoadingProgressBar_clpb_strokeWidth)
        }
        if (a.hasValue(R.styleable.CircularLoadingProgressBar_clpb_centerRadius)) {
            drawable.centerRadius = a.getDimensionOrThrow(R.styleable.CircularLoadingProgressBar_clpb_centerRadius)
        }
        if (a.hasValue(R.styleable.CircularLoadingProgressBar_clpb_color)) {
            // A single color becomes the whole color scheme, so the arc never cycles through
            // colors.
            drawable.setColorSchemeColors(a.getColorOrThrow(R.styleable.CircularLoadingProgressBar_clpb_color))
        }
        // The typed array is recycled only after the last read from it.
        a.recycle()
        indeterminateDrawable = drawable
        if (isInEditMode) {
            // A start of 0.25 and an end of 1 make the preview draw three quarters of the circle
            // as a fixed arc.
            drawable.setStartEndTrim(0.25f, 1f)
        }
    }
}
