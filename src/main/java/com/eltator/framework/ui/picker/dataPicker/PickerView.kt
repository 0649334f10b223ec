/*
 * Reads the row height and the number of rows shown on each side from XML attributes once, in
 * init. Both values are then fixed and size the view. Width follows the measure spec. Height asks
 * for one middle row plus that many rows above and below.
 */
package com.eltator.framework.ui.picker.dataPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.eltator.framework.common.ext.dpToPxRounded
import com.eltator.framework.ui.R

/**
 * A wheel of items: the selected one in the middle with up to preferredMaxOffsetItemCount rows of
 * others above and below, each itemHeight tall.
 */
open class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface PickerItem {
        fun getDisplayText(): String
    }

    private val items = mutableListOf<PickerItem>()
    private var selectedItemPosition = 0
    private val itemHeight: Int
    private val preferredMaxOffsetItemCount: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickerView, defStyleAttr, 0)
        // Without the attribute, the row height falls back to 40dp rounded to whole pixels.
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.PickerView_itemHeight, 40.dpToPxRounded())
        preferredMaxOffsetItemCount = typedArray.getInt(R.styleable.PickerView_preferredMaxOffsetItemCount, 2)
        // The TypedArray goes back to the pool once both values are read.
        typedArray.recycle()
    }

    /**
     * cls.cast throws ClassCastException when the selected item is not a T.
     */
    fun <T : PickerItem> getSelectedItem(cls: Class<T>): T = cls.cast(items[selectedItemPosition])

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The defaults give 40dp × (2 × 2 + 1) = 200dp. resolveSize lets an exact spec win and
        // caps the height at an at-most size.
        val height = itemHeight * (preferredMaxOffsetItemCount * 2 + 1)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }
}
