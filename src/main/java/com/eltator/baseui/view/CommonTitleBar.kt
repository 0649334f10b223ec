/*
 * Renders a title bar with a back icon, a title, and on the right either a text button or a
 * container of caller-supplied views, and keeps the title either centered or stretched between the
 * left icon and the right side. Layout-change listeners on the right text and on the button
 * container record their widths and update a shared margin, and every such update calls
 * refreshTitleLayout. That method measures the title off-screen and compares its width plus twice
 * the margin with the screen width. It then posts a layout-params change that either stretches or
 * re-centers the title. Right buttons are swapped in on a posted message, not during the call.
 */
package com.eltator.baseui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvador.app.platform.bridge.Consumer
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.Producer
import com.obvador.app.platform.bridge.ScreenDimens
import com.eltator.baseui.databinding.CommonLayoutTitleBarBinding
import com.eltator.baseui.res.R
import com.eltator.framework.common.ext.dpToPxRounded

class CommonTitleBar(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context) : this(context, null, 0)

    companion object {
        // Lower bound for the margin on each side of the title; setCurrentMargin never stores a
        // smaller value.
        private val minMargin = 44.dpToPxRounded()

        // Replaces the right side with the given views: it hides tvRight, shows the container and
        // clears any views from an earlier call, so calling again swaps the whole set rather than
        // appending to it.
        private val populateRightButtons =
            { binding: CommonLayoutTitleBarBinding, infoList: List<View> ->

                binding.run {
                    tvRight.isGone = true
                    rightBtnContainer.isVisible = true
                    rightBtnContainer.removeAllViews()

                    // 添加按钮
                    for (view in infoList) {
                        // 当 view 本身没有 layout params 指定大小时，我们给它赋予一个默认值
                        if (view.layoutParams != null) {
                            rightBtnContainer.addView(view, view.layoutParams)
                        } else {
                            // Gives a view without params wrap-content size and a 12dp end margin,
                            // which spaces the buttons apart.
                            rightBtnContainer.addView(
                                view, ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply { marginEnd = 12.dpToPxRounded() })
                        }
                    }
                }
            }

    }

    /**
     * Inflates with this bar as parent, so the layout's child views sit directly inside this
     * ConstraintLayout.
     */
    val binding = CommonLayoutTitleBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Last reported widths of the button container and the right text, in pixels, written by the
     * layout-change listeners; mCurrentMargin is the per-side margin that refreshTitleLayout uses
     * in its width check.
     */
    private var mRightContainerWidth = 0
    private var mRightTextWidth = 0
    private var mCurrentMargin = 0

    /**
     * Describes one text button for setRightBtnInfo: id becomes the view's tag and is handed to
     * the click callback, a disabled entry is dimmed and gets no listener, and a hidden entry is
     * GONE.
     */
    @Keep
    class RightBtnInfo {
        var title = ""
        var id = -1
        var enable = true
        var hidden = false
    }

    /**
     * If the margin equals the right text width, the margin came from tvRight. Otherwise the title
     * is anchored to the button container, unless that container has no width.
     */
    val endToStartId: Int
        get() = if (mRightTextWidth == mCurrentMargin || mRightContainerWidth == 0) {
            com.eltator.baseui.R.id.tv_right
        } else {
            com.eltator.baseui.R.id.rightBtnContainer
        }

    /**
     * Clamps to minMargin, so 0 and any width up to minMargin both store minMargin; a 200 px width
     * is kept, while a 30 px width becomes minMargin.
     */
    private fun setCurrentMargin(newWidth: Int) {
        DebugLogger.i("setCurrentMargin $newWidth")
        mCurrentMargin = if (newWidth <= minMargin) {
            minMargin
        } else {
            newWidth
        }
    }

    /**
     * Leaves the icon untouched when it already has the requested visibility.
     */
    fun setLeftIconVisibility(visibility: Int) {
        binding.ivLeft.visibility.let {
            if (it == visibility) {
                return
            } else {
                binding.ivLeft.visibility = visibility
            }
        }
    }

    init {
        // Starts at the minimum because no right-side width is known before the first layout.
        mCurrentMargin = minMargin
        context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar).let {
            with(binding) {
                // Missing attributes fall back to a null title, the layout's own right text, a
                // black title color and the black back icon.
                tvTitle.text = it.getString(R.styleable.CommonTitleBar_title)
                it.getString(R.styleable.CommonTitleBar_rightText)?.let { rightText ->
                    tvRight.text = rightText
                }

                tvTitle.setTextColor(
                    it.getColor(
                        R.styleable.CommonTitleBar_titleTextColor, Color.BLACK
                    )
                )

                ivLeft.setImageResource(
                    it.getResourceId(R.styleable.CommonTitleBar_leftIcon, R.drawable.ic_back_black)
                )
                // The default back action finishes the hosting Activity and does nothing when the
                // context is not an Activity; setOnLeftIconClickCallback replaces this listener.
                ivLeft.setOnClickListener { v -> finishActivity(context, v) }
            }
            it.recycle()
        }

        // 因为 rightBtnContainer 不一定被使用, 所以监听 tvRight, rightBtnContainer 的变化后再算标题长最终度确定居中还是左右
        with(binding) {
            // The lambda properties below are declared after this block, but they are read only
            // when a layout change fires, which happens after construction has finished.
            tvRight.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
                onRightTextLayoutChange.invoke(this@CommonTitleBar, right - left)
            }

            rightBtnContainer.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
                onRightContainerLayoutChange.invoke(this@CommonTitleBar, right - left)
            }
        }
    }

    /**
     * Stores the container width and adopts it as the margin when it is positive and differs from
     * the current one. If both right-side widths are now 0, the margin falls back to minMargin
     * through setCurrentMargin(0). In every case the title layout is then re-evaluated.
     */
    private val onRightContainerLayoutChange =
        { titleBar: CommonTitleBar, newWidth: Int ->

            titleBar.mRightContainerWidth = newWidth
            DebugLogger.i("mBeforeRightContainerWidth $newWidth")
            if (titleBar.mCurrentMargin != newWidth && newWidth > 0) {
                titleBar.setCurrentMargin(newWidth)
            } else if (titleBar.mRightContainerWidth == 0
                && titleBar.mRightTextWidth == 0
            ) {
                titleBar.setCurrentMargin(0)
            }
            titleBar.refreshTitleLayout()
        }

    /**
     * Applies the same rule as the container listener, so the margin follows whichever right-side
     * view last reported a new positive width.
     */
    private val onRightTextLayoutChange =
        { titleBar: CommonTitleBar, newWidth: Int ->

            titleBar.mRightTextWidth = newWidth
            DebugLogger.i("mBeforeRightTextWidth $newWidth")

            if (titleBar.mCurrentMargin != newWidth && newWidth > 0) {
                titleBar.setCurrentMargin(newWidth)
            } else if (titleBar.mRightContainerWidth == 0
                && titleBar.mRightTextWidth == 0
            ) {
                titleBar.setCurrentMargin(0)
            }

            titleBar.refreshTitleLayout()
        }

    fun setOnLeftIconClickCallback(clickCallback: Producer<Unit>) {
        binding.ivLeft.setOnClickListener {
            clickCallback.invoke()
        }
    }

    /**
     * Also makes tvRight visible, since a click target is being attached to it.
     */
    fun setOnRightClickCallback(clickCallback: Producer<Unit>) {
        binding.tvRight.visibility = VISIBLE
        binding.tvRight.setOnClickListener {
            clickCallback.invoke()
        }
    }

    private val finishActivity = { context: Context, _: View ->
        (context as? Activity)?.finish()
    }

    fun setRightText(text: String) {
        binding.tvRight.text = text
    }

    fun setRightEnable(enable: Boolean) {
        binding.tvRight.isEnabled = enable
    }

    fun setOnTitleClickCallback(clickCallback: Producer<Unit>) {
        binding.tvTitle.setOnClickListener {
            clickCallback.invoke()
        }
    }

    /**
     * Re-runs the width check, because a longer or shorter title can switch it between centered
     * and stretched.
     */
    fun setTitleText(title: CharSequence) {
        binding.tvTitle.text = title
        refreshTitleLayout()
    }

    fun setTitleEms(ems: Int) {
        binding.tvTitle.setEms(ems)
    }

    fun setRightColor(color: Int) {
        binding.tvRight.setTextColor(color)
    }

    /**
     * Copies the text size, text and fake-bold flag onto a detached TextView and measures it with
     * unspecified specs. This gives the width the text wants without this bar's constraints. It
     * returns -1 if measuring throws, which makes the title count as narrow.
     */
    private fun measureTextWidth(textView: TextView): Int {
        return try {
            TextView(textView.context).run {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize)
                text = textView.text
                paint.isFakeBoldText = textView.paint.isFakeBoldText
                measure(0, 0)
                measuredWidth
            }
        } catch (e: Throwable) {
            DebugLogger.e(e, "caclulate error")
            -1
        }
    }

    /**
     * Example with a 132 px margin on a 1080 px screen: a 500 px title gives 500 + 264 = 764 <
     * 1080, so it is centered; a 900 px title gives 1164 >= 1080, so it is stretched between the
     * left icon and the right side.
     */
    fun refreshTitleLayout() {
        // 判断标题宽度是否过宽: 标题宽度 + 边距 * 2 >= 屏宽
        if ((measureTextWidth(binding.tvTitle) + mCurrentMargin * 2)
            >= ScreenDimens.width()
        ) {
            // 标题宽度设为 0 (match constraint), 并重新设置 endToStart 的依赖 View
            val newEndToStartId = endToStartId
            DebugLogger.i("caclulate 左右")

            binding.tvTitle.layoutParams.width.let {
                if (it == 0) {
                    val ctlLayoutParams: ConstraintLayout.LayoutParams =
                        (binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams)
                    // endToStart 未改变时已经满足, 不参与更多操作
                    if (newEndToStartId == ctlLayoutParams.endToStart) {
                        return
                    }
                }
            }

            // Posted so the params change is made after the current layout pass rather than inside
            // the listener that triggered it.
            binding.tvTitle.post { onTitleBesideRight(this) }
        } else {
            DebugLogger.i("caclulate 居中")
            // 只有在当前出现左右, 第二次出现居中时候, 才用重设重置
            binding.tvTitle.layoutParams.width.let {
                // A WRAP_CONTENT title is already centered, so nothing is posted.
                if (it != LayoutParams.WRAP_CONTENT) {
                    binding.tvTitle.post { onTitleToCenter(this) }
                }
            }
        }
    }

    /**
     * Width 0 means match-constraint, so the title fills the space from the left icon to either
     * tvRight or the button container, whichever endToStartId picks.
     */
    private val onTitleBesideRight = { titleBar: CommonTitleBar ->
        val ctlLayoutParams = (titleBar.binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams)
        ctlLayoutParams.width = 0
        ctlLayoutParams.startToEnd = com.eltator.baseui.R.id.iv_left
        ctlLayoutParams.endToStart = titleBar.endToStartId
        titleBar.binding.tvTitle.layoutParams = ctlLayoutParams
    }

    /**
     * -1 is ConstraintLayout's unset value; clearing both side anchors and restoring wrap-content
     * leaves the title to the layout's other constraints.
     */
    private val onTitleToCenter = { titleBar: CommonTitleBar ->
        val ctlLayoutParams = (titleBar.binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams)
        ctlLayoutParams.startToEnd = -1
        ctlLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        ctlLayoutParams.endToStart = -1
        titleBar.binding.tvTitle.layoutParams = ctlLayoutParams
    }

    fun setRightBtn(infoList: List<View>) {
        binding.rightBtnContainer.post {
            // 由于依赖布局完成测量后才能获取到宽度, 所以需要等待布局完成再重置, 添加到下一个消息
            populateRightButtons.invoke(binding, infoList)
        }
    }

    /**
     * Reads the id stored as the view's tag; a view whose tag is not an Int is ignored.
     */
    private val onRightBtnInfoClick = { clickCallback: Consumer<in Int, Unit>, v: View ->
        (v.tag as? Int)?.let {
            clickCallback.invoke(it)
        }
    }

    fun setRightBtnInfo(
        infoList: List<RightBtnInfo>,
        clickCallback: Consumer<Int, Unit>
    ) {
        // Each entry becomes a 16sp TextView in a fixed color, and the resulting list replaces the
        // right side through setRightBtn.
        val views = infoList.map { rightBtnInfo ->
            // 重建标记, 数据保存 id 已经足够
            TextView(context).apply {
                text = rightBtnInfo.title
                setTextColor(Color.parseColor("#356DFF"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                visibility = if (rightBtnInfo.hidden) {
                    GONE
                } else {
                    VISIBLE
                }
                tag = rightBtnInfo.id

                if (rightBtnInfo.enable) {
                    alpha = 1f
                    isEnabled = true
                    setOnClickListener { onRightBtnInfoClick.invoke(clickCallback, it) }
                } else {
                    alpha = 0.5f
                    isEnabled = false
                }
            }
        }
        setRightBtn(views)
    }

    fun setRightVisibility(visibility: Int) {
        binding.tvRight.visibility.let {
            if (it == visibility) {
                return
            } else {
                binding.tvRight.visibility = visibility
            }
        }
    }
}
