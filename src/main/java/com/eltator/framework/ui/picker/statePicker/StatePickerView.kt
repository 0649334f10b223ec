/*
 * Shows a picker between a cancel and confirm bar, and passes taps on those two buttons to an
 * optional CallBack. The inflated binding and the default width are set up before init runs. Init
 * then reads the itemWidth attribute, builds the PickerView in code below the layout's divider,
 * and wires the buttons.
 */
package com.eltator.framework.ui.picker.statePicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.eltator.framework.common.ext.dpToPxRounded
import com.eltator.framework.ui.R
import com.eltator.framework.ui.databinding.LayoutStatePickerViewBinding
import com.eltator.framework.ui.picker.dataPicker.PickerView

class StatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutStatePickerViewBinding =
        LayoutStatePickerViewBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var pickerView: PickerView

    /**
     * The 175 dp default must be in place before the init block, because initAttributes uses it as
     * the fallback. This holds because Kotlin runs initializers and init blocks in declaration
     * order.
     */
    private var itemWidth = 175.dpToPxRounded()

    // region Public api
    class SelectedItem(private val stateText: String) : PickerView.PickerItem {
        override fun getDisplayText(): String {
            return stateText
        }
    }

    class CallBack(
        val onCancelCallback: () -> Unit = { },
        val onConfirmCallback: () -> Unit = { }
    )

    val selectedItem: SelectedItem
        get() = pickerView.getSelectedItem(SelectedItem::class.java)

    private var callback: CallBack? = null

    // Keeps the parent from intercepting gestures while the picker is being touched
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // The parent is blocked on DOWN and again on every MOVE, and released on UP or
                // CANCEL so it can intercept the next gesture. The super result is still returned,
                // so this view takes no gesture from its children.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    init {
        initAttributes(context, attrs)
        initPickerView(context, attrs, defStyleAttr)
        initListeners()
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    // region Private api
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.StatePickerView)
        // Keeps the 175 dp default when the attribute is absent, and the TypedArray is recycled
        // right after reading it.
        itemWidth = typedArray.getDimensionPixelSize(
            R.styleable.StatePickerView_itemWidth,
            itemWidth
        )
        typedArray.recycle()
    }

    private fun initPickerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // The constraints below refer to this view by id, so an id is generated if none was set in
        // XML or in code.
        if (this.id == View.NO_ID) {
            this.id = View.generateViewId()
        }
        // Gets the same attrs and style as this view, so the PickerView reads its attributes from
        // the StatePickerView tag.
        pickerView = PickerView(context, attrs, defStyleAttr).also {
            it.id = View.generateViewId()
            addView(it, ConstraintLayout.LayoutParams(itemWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT))
            ConstraintSet().also { constraintSet ->
                with(constraintSet) {
                    connect(
                        it.id, ConstraintSet.START, this@StatePickerView.id, ConstraintSet.START
                    )
                    connect(
                        it.id, ConstraintSet.END, this@StatePickerView.id, ConstraintSet.END
                    )
                    // Only the top edge is anchored, to the divider's bottom, so the height stays
                    // wrap content.
                    connect(
                        it.id, ConstraintSet.TOP, binding.divider.id, ConstraintSet.BOTTOM,
                    )
                }
                constraintSet.constrainWidth(it.id, itemWidth)
            }.applyTo(this)
        }
    }

    private fun initListeners() {
        binding.cancel.setOnClickListener { onCancelClick(it) }
        binding.confirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        callback?.onCancelCallback?.invoke()
    }

    private fun onConfirmClick(view: View) {
        callback?.onConfirmCallback?.invoke()
    }
    // endregion
}
