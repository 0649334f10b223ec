/*
 * Draws a dashed underline beneath each laid-out line of text and can show a tip popup when
 * tapped. Stroke color, width, dash length and gap come from XML attributes with dp defaults.
 * initPaint builds the paint and a reusable path once from those values. onMeasure adds 1dp of
 * height so the line at each line's bottom has room, and onDraw rebuilds the path on every draw.
 */
package com.eltator.baseui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obvador.app.platform.bridge.TipsPopup
import com.eltator.baseui.res.R
import com.eltator.framework.common.ext.dpToPxRounded

/**
 * @Description 虚线文本
 */
class DashLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private lateinit var mPaint: Paint

    private var lineColor = Color.parseColor("#B8BECC")

    // 背景线宽度
    private var strokeWidth = 1.dpToPxRounded().toFloat()

    // 虚线的实际宽度
    private var dashWidth = 2.dpToPxRounded().toFloat()

    // 虚线距离，即虚线间距
    private var dashGap = 2.dpToPxRounded().toFloat()

    // 用于单独绘制背景线路径
    private lateinit var mPath: Path

    /**
     * A non-null value attaches a listener that reads titleTips at click time; setting null later
     * keeps that listener, but it then does nothing.
     */
    var titleTips: String? = null
        set(value) {
            field = value
            if (value != null) {
                this.setOnClickListener { titleTips?.let { tips -> showTips(context, tips) } }
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DashLineTextView).also {
            lineColor = it.getColor(R.styleable.DashLineTextView_android_strokeColor, lineColor)
            strokeWidth = it.getDimension(R.styleable.DashLineTextView_strokeWidth, strokeWidth)
            dashWidth = it.getDimension(R.styleable.DashLineTextView_android_dashWidth, dashWidth)
            dashGap = it.getDimension(R.styleable.DashLineTextView_android_dashGap, dashGap)
            titleTips = it.getString(R.styleable.DashLineTextView_titleDesc)
            it.recycle()
        }
        // Must run after the attributes are read, because the paint copies their values.
        initPaint()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mPath.reset()
        // 画出下划线
        (0 until lineCount).forEach {
            val lineLen = layout.getLineWidth(it)
            val baseLine = layout.getLineBottom(it).toFloat()
            mPath.moveTo(0f, baseLine)
            mPath.lineTo(lineLen, baseLine)
        }
        canvas.drawPath(mPath, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 增加线离文字底部的距离
        setMeasuredDimension(measuredWidth, measuredHeight + 1.dpToPxRounded())
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // 设置画笔颜色
            color = lineColor
            // 设置画笔宽度
            strokeWidth = this@DashLineTextView.strokeWidth
            // 边框类型为描边
            style = Paint.Style.STROKE
            // 设置虚线边框模式，即画笔模式
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
        }
        mPath = Path()
    }

    fun showTips(context: Context, tips: String) {

        val location = IntArray(2)
        getLocationInWindow(location)

        // TipsPopup receives this view's x position in its window and its width, and is then shown
        // with this view.
        val popup = TipsPopup(context, tips, location[0], width)
        popup.show(this)
    }

}
