/*
 * Builds a view's background and ripple foreground from ShapeView XML attributes. apply first
 * copies the styled attributes into this singleton's shared fields. It then calls createDrawable
 * once for each declared pressed, checked, selected or disabled color and once more for the
 * default, adding each result to a StateListDrawable. Both createDrawable and applyRipple read
 * only these fields, so readAttributes must run first. Every apply call overwrites the values left
 * by the previous view.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.LINE
import android.graphics.drawable.GradientDrawable.OVAL
import android.graphics.drawable.GradientDrawable.RECTANGLE
import android.graphics.drawable.GradientDrawable.RING
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.ViewCompat.setBackground
import com.eltator.framework.ui.R

object ShapeViewHelper {

    /**
     * Shape code: 0 rectangle, 1 oval, 2 line, 3 ring, as mapped in applyShape; any other value
     * leaves the GradientDrawable default.
     */
    var shape: Int = 0
    /**
     * Uniform radius in pixels; when positive it overrides the four per-corner radii in both
     * applyCornerRadii and applyRipple.
     */
    var cornerRadius = 0f
    var topLeftRadius = 0f
    var topRightRadius: Float = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius: Float = 0f
    /**
     * Stroke width in pixels, rounded when applied, so 1.5 becomes 2. A stroke is drawn only when
     * this is positive and strokeShapeColor is declared.
     */
    var strokeWidth: Float = 0f
    var strokeColor: Int = 0
    /**
     * Stroke color for the disabled state, used only when disableStrokeShapeColor is declared.
     */
    var disableStrokeColor = 0
    /**
     * A positive dash gap or dash width makes the stroke dashed.
     */
    var strokeDashGap: Float = 0f
    var dashWidth: Float = 0f

    /**
     * A value of 0 counts as unset, and applyRipple then falls back to defaultRippleColor.
     */
    var customRippleColor = 0

    /**
     * Holds a color resource id rather than a color value, so applyRipple resolves it through
     * getColor.
     */
    var defaultRippleColor = 0

    init {
        defaultRippleColor = R.color.ripple_black_5
    }

    fun hasAttr(array: TypedArray, @StyleableRes attr: Int): Boolean =
        array.hasValue(attr)

    /**
     * Zero and negative values count as unset in every dimension check.
     */
    fun isPositive(value: Float): Boolean = value > 0f

    fun applyShape(gradient: GradientDrawable, shape: Int) {
        when (shape) {
            0 -> gradient.shape = RECTANGLE
            1 -> gradient.shape = OVAL
            2 -> gradient.shape = LINE
            3 -> gradient.shape = RING
        }
    }

    /**
     * cornerRadii takes eight values, an x and a y radius for each corner going clockwise from
     * top-left, so each radius appears twice. For example, topLeft 8 with the rest 0 gives
     * [8,8,0,0,0,0,0,0]. When no radius is positive, the corners stay square.
     */
    fun applyCornerRadii(gradient: GradientDrawable) {
        when {
            isPositive(cornerRadius) -> gradient.cornerRadius = cornerRadius
            isPositive(topLeftRadius) || isPositive(topRightRadius) ||
                    isPositive(bottomLeftRadius) || isPositive(bottomRightRadius) ->
                gradient.cornerRadii = floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                )
        }
    }

    /**
     * Collects up to three gradient colors in the order 1, 2, 3 and skips any that are unset.
     * Orientation 0 is top-to-bottom, and every other value is left-to-right.
     */
    fun applyGradient(gradient: GradientDrawable, array: TypedArray) {
        val colors = mutableListOf<Int>()
        if (hasAttr(array, R.styleable.ShapeView_gradientColor1)) {
            colors.add(array.getColor(R.styleable.ShapeView_gradientColor1, 0))
        }
        if (hasAttr(array, R.styleable.ShapeView_gradientColor2)) {
            colors.add(array.getColor(R.styleable.ShapeView_gradientColor2, 0))
        }
        if (hasAttr(array, R.styleable.ShapeView_gradientColor3)) {
            colors.add(array.getColor(R.styleable.ShapeView_gradientColor3, 0))
        }
        if (colors.isNotEmpty()) {
            gradient.colors = CollectionUtils.toIntArray(colors)

            val orientationStyle = array.getInt(R.styleable.ShapeView_gradientOrientation, 0)
            val orientation = when (orientationStyle) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                1 -> GradientDrawable.Orientation.LEFT_RIGHT
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
            gradient.orientation = orientation
        }
    }

    /**
     * Returns a fresh GradientDrawable on each call, so every state gets its own instance. The
     * stroke branch chooses dashed or solid, with or without a disabled color. In the
     * ColorStateList the not-enabled entry comes before the empty catch-all because the first
     * matching entry wins, so a disabled view takes disableStrokeColor.
     */
    fun createDrawable(array: TypedArray): GradientDrawable {
        val gradient = GradientDrawable()
        if (isPositive(strokeWidth) &&
            hasAttr(array, R.styleable.ShapeView_strokeShapeColor)
        ) {
            if (isPositive(strokeDashGap) || isPositive(dashWidth)) {
                if (hasAttr(array, R.styleable.ShapeView_disableStrokeShapeColor)) {
                    gradient.setStroke(
                        Math.round(strokeWidth),
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf()
                            ),
                            intArrayOf(disableStrokeColor, strokeColor)
                        ),
                        dashWidth,
                        strokeDashGap
                    )
                } else {
                    gradient.setStroke(
                        Math.round(strokeWidth),
                        strokeColor,
                        dashWidth,
                        strokeDashGap
                    )
                }
            } else {
                if (hasAttr(array, R.styleable.ShapeView_disableStrokeShapeColor)) {
                    gradient.setStroke(
                        Math.round(strokeWidth),
                        ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf()
                            ),
                            intArrayOf(disableStrokeColor, strokeColor)
                        )
                    )
                } else {
                    gradient.setStroke(
                        Math.round(strokeWidth),
                        strokeColor
                    )
                }
            }
        }

        // The color is read before the presence check but applied only if solidColor is declared,
        // so without it the shape has no fill.
        val solidColor = array.getColor(R.styleable.ShapeView_solidColor, 0)
        if (hasAttr(array, R.styleable.ShapeView_solidColor)) {
            gradient.setColor(solidColor)
        }
        // The gradient is applied after the solid color, so any declared gradient colors replace
        // that fill.
        applyGradient(gradient, array)
        applyShape(gradient, shape)
        applyCornerRadii(gradient)
        return gradient
    }

    /**
     * Copies every ShapeView attribute into the shared fields, using 0 as the default for each
     * absent one.
     */
    fun readAttributes(array: TypedArray) {
        shape = array.getInt(R.styleable.ShapeView_shape, 0)
        cornerRadius = array.getDimension(R.styleable.ShapeView_cornersRadius, 0f)
        topLeftRadius = array.getDimension(R.styleable.ShapeView_cornersTopLeftRadius, 0f)
        topRightRadius = array.getDimension(R.styleable.ShapeView_cornersTopRightRadius, 0f)
        bottomLeftRadius = array.getDimension(R.styleable.ShapeView_cornersBottomLeftRadius, 0f)
        bottomRightRadius = array.getDimension(R.styleable.ShapeView_cornersBottomRightRadius, 0f)
        strokeWidth = array.getDimension(R.styleable.ShapeView_strokeShapeWidth, 0f)
        strokeColor = array.getColor(R.styleable.ShapeView_strokeShapeColor, 0)
        disableStrokeColor = array.getColor(R.styleable.ShapeView_disableStrokeShapeColor, 0)
        strokeDashGap = array.getDimension(R.styleable.ShapeView_strokeDashGap, 0f)
        dashWidth = array.getDimension(R.styleable.ShapeView_strokeDashWidth, 0f)

        customRippleColor = array.getColor(R.styleable.ShapeView_customRippleColor, 0)
    }

    /**
     * StateListDrawable checks states in the order they are added. Pressed is tested before
     * checked, selected and disabled, and the empty state set added last matches everything else.
     * For example, a view that is both pressed and disabled shows the pressed color. Each state
     * drawable's setColor runs after createDrawable, so the state color replaces the solid fill or
     * gradient.
     */
    fun apply(view: View, context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0)
        readAttributes(array)

        val stateListDrawable = StateListDrawable()
        if (hasAttr(array, R.styleable.ShapeView_pressedSolidColor)) {
            val gradient = createDrawable(array)
            gradient.setColor(array.getColor(R.styleable.ShapeView_pressedSolidColor, 0))
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), gradient)
        }

        if (hasAttr(array, R.styleable.ShapeView_checkedSolidColor)) {
            val gradient = createDrawable(array)
            gradient.setColor(array.getColor(R.styleable.ShapeView_checkedSolidColor, 0))
            stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), gradient)
        }

        if (hasAttr(array, R.styleable.ShapeView_selectedSolidColor)) {
            val gradient = createDrawable(array)
            gradient.setColor(array.getColor(R.styleable.ShapeView_selectedSolidColor, 0))
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), gradient)
        }

        if (hasAttr(array, R.styleable.ShapeView_disableSolidColor)) {
            val gradient = createDrawable(array)
            gradient.setColor(array.getColor(R.styleable.ShapeView_disableSolidColor, 0))
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), gradient)
        }

        // Default state
        stateListDrawable.addState(intArrayOf(), createDrawable(array))

        // Recycling is safe at this point because applyRipple reads only the cached fields.
        array.recycle()
        setBackground(view, stateListDrawable)
        applyRipple(view)
    }


    /**
     * View.setForeground exists only from API 23, which this annotation records.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun applyRipple(view: View) {
        // Mirrors applyCornerRadii, expanding a uniform radius into eight equal values. A null
        // result gives a RoundRectShape with square corners, so the mask covers the whole view.
        val radii = when {
            isPositive(cornerRadius) -> floatArrayOf(
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
            isPositive(topLeftRadius) || isPositive(topRightRadius) ||
                    isPositive(bottomLeftRadius) || isPositive(bottomRightRadius) ->
                floatArrayOf(
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
                )
            else -> null
        }

        val shape = RoundRectShape(radii, null, null)
        // This drawable serves only as the ripple mask, so its coverage limits the ripple to the
        // rounded outline and its color is never shown.
        val shapeDrawable = ShapeDrawable().apply {
            this.shape = shape
            paint.color = getColor(view.context, R.color.ripple_black)
            paint.style = Paint.Style.FILL
        }
        // A single empty state set makes the ripple use one color in every state.
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(if (customRippleColor == 0) getColor(view.context, defaultRippleColor) else customRippleColor)
        )
        val rippleDrawable = RippleDrawable(colorStateList, null, shapeDrawable)
        view.foreground = rippleDrawable
    }
}
