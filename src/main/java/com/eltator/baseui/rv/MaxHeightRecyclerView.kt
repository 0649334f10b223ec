package com.eltator.baseui.rv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.eltator.baseui.res.R

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(
    context,
    attrs
) {
    var maxHeight: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            val maxHeightAttr = R.styleable.MaxHeightRecyclerView_android_maxHeight
            if (hasValue(maxHeightAttr)) {
                // getDimension resolves dp or sp to pixels, and the fraction is truncated.
                maxHeight = getDimension(maxHeightAttr, 0f).toInt()
            }
            recycle()
        }
    }
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // AT_MOST caps the height while still letting a shorter list wrap its content. When a max
        // height is set, the parent's height spec is kept if it is already no larger than the max.
        val heightMeasureSpec = maxHeight?.let {
            if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED &&
                MeasureSpec.getSize(heightSpec) <= it
            ) {
                heightSpec
            } else {
                MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST)
            }
        } ?: heightSpec
        super.onMeasure(widthSpec, heightMeasureSpec)
    }
}
