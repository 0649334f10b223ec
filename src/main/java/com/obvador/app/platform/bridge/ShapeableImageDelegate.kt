/*
 * Draws a Material shape mask and an optional border for a host view by painting a combined path
 * with a DST_OUT paint, which erases the pixels it covers. Construction reads stroke color, stroke
 * width and the shape model from ShapeableImageView attributes and installs an outline provider on
 * the host. onSizeChanged and setShapeAppearanceModel rebuild the shared mask and shape paths from
 * the view size, padding and stroke. drawMasked then erases and strokes using those paths, and the
 * erase needs the host to be drawn into a layer, which useHardwareLayer and removeLayer switch on
 * and off.
 */
package com.obvador.app.platform.bridge

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.Dimension
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.R
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.google.android.material.shape.Shapeable

/**
 * Mask drawing delegate.
 */
class ShapeableImageDelegate(
  private val delegated: View,
  private val context: Context,
  private val attributeSet: AttributeSet?,
  private val defStyle: Int,
) : Shapeable {
  private val defStyleRes: Int = R.style.Widget_MaterialComponents_ShapeableImageView

  private val shapePathProvider: ShapeAppearancePathProvider = ShapeAppearancePathProvider()

  private val shapePath: Path = Path()

  /**
   * An opaque color with DST_OUT removes the destination fully wherever the path is filled.
   */
  private lateinit var clearPaint: Paint

  private var maskRect: RectF? = null

  private var fullRect: RectF? = null

  /**
   * Holds the shape outline plus the whole-view rectangle, and is rebuilt on each size or model
   * change.
   */
  private lateinit var maskPath: Path

  private var strokeColor: ColorStateList? = null

  @Dimension
  private var strokeWidth: Float = 0f

  private lateinit var borderPaint: Paint

  private var shapeAppearanceModel: ShapeAppearanceModel? = null

  init {
    clearPaint = Paint().apply {
      isAntiAlias = java.lang.Boolean.TRUE
      color = 0xffffffff.toInt()
      xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    maskRect = RectF()
    fullRect = RectF()
    maskPath = Path()
    context.also {
      it.obtainStyledAttributes(
        /* set = */ attributeSet,
        /* attrs = */ R.styleable.ShapeableImageView,
        /* defStyleAttr = */ defStyle,
        /* defStyleRes = */ defStyleRes,
      ).run {
        // This must run before the shape model is built, because drawBorder depends on it and
        // reads the color from the current drawable state.
        strokeColor = readColorStateList(
          /* context = */ it,
          /* attributes = */ this,
          /* index = */ R.styleable.ShapeableImageView_strokeColor,
        )
        // Read as whole pixels, with 0 when unset, which turns the border off.
        strokeWidth = getDimensionPixelSize(
          /* index = */ R.styleable.ShapeableImageView_strokeWidth,
          /* defaultValue = */ 0,
        ).toFloat()
        borderPaint = Paint().apply {
          style = Paint.Style.STROKE
          isAntiAlias = java.lang.Boolean.TRUE
        }
        shapeAppearanceModel = ShapeAppearanceModel.builder(
          /* context = */ it,
          /* shapeAttrs = */ attributeSet,
          /* defStyleAttr = */ defStyle,
          /* defStyleRes = */ defStyleRes,
        ).build()
        // The outline provider reads maskRect, so outlines match the mask only after
        // updateShapeMask has run.
        delegated.outlineProvider = ShapeOutlineProvider()
      }
    }
  }

  public override fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel
    updateShapeMask(delegated.width, delegated.height)
    delegated.invalidate()
  }

  /**
   * The model is set in init, so this returns the current model once construction has finished.
   */
  override fun getShapeAppearanceModel(): ShapeAppearanceModel = shapeAppearanceModel!!

  /**
   * DST_OUT needs an offscreen layer; without one the erase can reach the pixels behind the view.
   */
  public fun useHardwareLayer(): Unit {
    delegated.setLayerType(View.LAYER_TYPE_HARDWARE, null)
  }

  /**
   * This should run after the view's own content, since it erases from what is already drawn and
   * then draws the border on top.
   */
  public fun drawMasked(canvas: Canvas): Unit {
    canvas.drawPath(maskPath, clearPaint)
    drawBorder(canvas)
  }

  public fun removeLayer(): Unit {
    delegated.setLayerType(View.LAYER_TYPE_NONE, null)
  }

  public fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int): Unit {
    updateShapeMask(width, height)
  }

  /**
   * The mask rectangle is inset by padding plus half the stroke, so a stroke centered on the shape
   * edge stays inside the padding. For example, with width 100, padding 8 and stroke 4, left is
   * 8+2=10 and right is 100-8-2=90.
   */
  private fun updateShapeMask(width: Int, height: Int): Unit {
    val rect: RectF = maskRect!!
    val paddingLeft: Float = delegated.getPaddingLeft().toFloat()
    val paddingTop: Float = delegated.getPaddingTop().toFloat()
    val viewWidth: Float = width.toFloat()
    val paddingRight: Float = delegated.getPaddingRight().toFloat()
    val leftTopStroke: Float = strokeWidth
    val viewHeight: Float = height.toFloat()
    val paddingBottom: Float = delegated.getPaddingBottom().toFloat()
    val rightBottomStroke: Float = strokeWidth
    rect.set(
      /* left = */ paddingLeft + leftTopStroke / 2.0f.toFloat(),
      /* top = */ paddingTop + leftTopStroke / 2.0f.toFloat(),
      /* right = */ viewWidth - paddingRight - rightBottomStroke / 2.0f.toFloat(),
      /* bottom = */ viewHeight - paddingBottom - rightBottomStroke / 2.0f.toFloat(),
    )
    // shapePath keeps only the shape outline, and drawBorder strokes it.
    shapePathProvider.calculatePath(shapeAppearanceModel, 1.0f, maskRect, shapePath)
    // rewind clears the old contours so that repeated size changes do not pile up paths.
    maskPath.rewind()
    maskPath.addPath(shapePath)
    fullRect!!.set(
      /* left = */ 0.0f,
      /* top = */ 0.0f,
      /* right = */ width.toFloat(),
      /* bottom = */ height.toFloat(),
    )
    // Adds the full view bounds as a counter-clockwise contour to the shape contour, and the
    // path's fill rule then decides which region the DST_OUT paint erases.
    maskPath.addRect(fullRect!!, Path.Direction.CCW)
  }

  /**
   * The paint width is reset on every draw, and nothing is drawn when the width is zero or the
   * color resolves to fully transparent.
   */
  private fun drawBorder(canvas: Canvas): Unit {
    val localStrokeColor: ColorStateList? = strokeColor
    if (localStrokeColor == null) {
      return
    }
    borderPaint.strokeWidth = strokeWidth
    val colorForState: Int = localStrokeColor.getColorForState(
        /* stateSet = */ delegated.getDrawableState(),
        /* defaultColor = */
      localStrokeColor.getDefaultColor(),
    )
    if (strokeWidth > 0.0f && colorForState != 0) {
      borderPaint.color = colorForState
      canvas.drawPath(/* path = */ shapePath, /* paint = */ borderPaint)
    }
  }

  /**
   * Prefers AppCompatResources to resolve a referenced resource id; when there is no id or it
   * resolves to null, it falls back to the TypedArray's own lookup, which can be null.
   */
  public fun readColorStateList(
    context: Context,
    attributes: TypedArray,
    @StyleableRes colorAttribute: Int,
  ): ColorStateList? {
    if (attributes.hasValue(colorAttribute)) {
      val resourceId: Int = attributes.getResourceId(colorAttribute, 0)
      if (resourceId != 0) {
        val colorStateList: ColorStateList? = AppCompatResources.getColorStateList(
          context,
          resourceId,
        )
        if (colorStateList != null) {
          return colorStateList
        }
      }
    }
    return attributes.getColorStateList(colorAttribute)
  }

  /**
   * Outline provider that rounds the view to the shape's corner size.
   */
  @TargetApi(value = 21)
  inner class ShapeOutlineProvider : ViewOutlineProvider() {
    val outlineRect: Rect

    init {
      outlineRect = Rect()
    }

    /**
     * Uses only the top-left corner size for all four corners, and leaves the outline untouched
     * while there is no shape model.
     */
    override fun getOutline(view: View, outline: Outline) {
      DebugLogger.log("outline: ${outline}")
      shapeAppearanceModel?.apply {
        // Rounds the float mask bounds to whole pixels for the integer outline rectangle.
        maskRect?.round(outlineRect)
        val cornerSize: Double = this.topLeftCornerSize.getCornerSize(maskRect!!).toDouble()
        outline.setRoundRect(outlineRect, cornerSize.toFloat())
      }
    }
  }
}
