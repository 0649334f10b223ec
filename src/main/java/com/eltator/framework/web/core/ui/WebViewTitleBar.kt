/*
 * A custom title bar that inflates its own binding and offers setters for a back icon, a title and
 * a row of views on the right. setRightBtn replaces the right-side views on a later turn of the UI
 * queue and then calls updateTitleMargins. updateTitleMargins posts again, then pads the title by
 * the wider of the two side containers so both sides take up the same width. adjustLeftMargin
 * chooses whether the left side is padded as well.
 */
package com.eltator.framework.web.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltator.framework.common.ext.dpToPxRounded
import com.eltator.framework.web.databinding.WebviewTitleBarBinding
import kotlin.math.max

class WebViewTitleBar(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Inflated with this view as the parent, so the bar's child views exist as soon as
     * construction ends.
     */
    val binding = WebviewTitleBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * When false, updateTitleMargins sets only the title's end margin and leaves its left margin
     * as it is.
     */
    var adjustLeftMargin = true

    fun setLeftIconVisibility(visibility: Int) {
        // The visibility is written only when it differs from the current value.
        binding.ivBack.takeIf {
            it.visibility != visibility
        }?.visibility = visibility
    }

    fun setOnLeftIconClickCallback(clickCallback: () -> Unit) {
        binding.ivBack.setOnClickListener { clickCallback.invoke() }
    }

    fun setOnTitleClickCallback(clickCallback: () -> Unit) {
        binding.tvTitle.setOnClickListener { clickCallback.invoke() }
    }

    fun setRightBtn(infoList: List<View>) {
        // Posted, so the old views are removed and the new ones added on a later pass of the UI
        // queue, not during this call.
        binding.rightBtnContainer.post {
            binding.rightBtnContainer.run {
                visibility = View.VISIBLE
                removeAllViews()
                infoList.forEach {
                    // A view that already has layout params keeps them; any other view gets
                    // wrap-content size and a 12 dp end margin.
                    if (it.layoutParams != null) {
                        addView(it, it.layoutParams)
                    } else {
                        addView(it, MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = 12.dpToPxRounded() })
                    }
                }
            }
            // Runs after the new children are added, and posts once more, so the container widths
            // are read on a later pass.
            updateTitleMargins()
        }
    }

    fun setTitleText(title: CharSequence) {
        binding.tvTitle.text = title
    }

    fun updateTitleMargins() {
        binding.leftBtnContainer.post {
            // Equal widths leave the margins unchanged. Example: left 48 px and right 96 px give
            // size 96, so marginEnd is 96 and leftMargin is 48, and each side totals 96 px.
            if (binding.leftBtnContainer.width != binding.rightBtnContainer.width) {
                val size = max(binding.leftBtnContainer.width, binding.rightBtnContainer.width)
                binding.tvTitle.layoutParams = (binding.tvTitle.layoutParams as MarginLayoutParams).apply {
                    marginEnd = size
                    if (adjustLeftMargin) {
                        leftMargin = size - binding.leftBtnContainer.width
                    }
                }
            }
        }
    }

    fun setTitleVisibility(gone: Boolean) {
        binding.tvTitle.visibility = if (gone) View.GONE else View.VISIBLE
    }

}
