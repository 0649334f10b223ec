/*
 * Text view that tints its background and its four compound drawables through a TintHelper that
 * holds all tint settings. The three-argument constructor builds the shape superclass, then
 * creates the helper and loads its settings from XML. Each drawable state change re-applies both
 * tints; getters read from the helper, and setters store in it and, except for the background
 * mode, re-apply the matching tint at once.
 */
package com.eltator.framework.ui.tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.obvador.app.platform.bridge.TintHelper;
import com.eltator.framework.ui.shapeview.ShapeTextView;

@SuppressLint("AppCompatCustomView")
public class TintTextView extends ShapeTextView {
    public TintHelper tintHelper;

    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        // Uses the platform button style as the default style attribute, so a view without its own
        // style gets button styling.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintHelper = new TintHelper(this);
        tintHelper.init(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged can run while the superclass constructor is still executing, before
        // tintHelper is assigned; returning here skips tinting in that case.
        if (tintHelper == null) {
            return;
        }
        tintHelper.applyBgTint(getBackground());
        // getCompoundDrawables returns left, top, right and bottom in that order, with null for
        // any empty side.
        tintHelper.applyCompoundDrawablesTint(getCompoundDrawables());
    }

    /**
     * @return 获取设置的背景色应用到背景(Drawable)上
     */
    public ColorStateList getBgTintList() {
        return tintHelper.getBgTintList();
    }

    /**
     * @return 背景色混合模式
     */
    public PorterDuff.Mode getBgTintMode() {
        return tintHelper.getBgTintMode();
    }

    /**
     * @return 按下图片变换率
     */
    public float getImgPressedAlpha() {
        return tintHelper.getImgPressedAlpha();
    }

    /**
     * @return 获取设置的颜色状态集合应用到图片(Drawable)上
     */
    public ColorStateList getImgTintList() {
        return tintHelper.getImgTintList();
    }

    /**
     * @return 图片颜色混合模式
     */
    public PorterDuff.Mode getImgTintMode() {
        return tintHelper.getImgTintMode();
    }

    /**
     * 设置颜色状态集合应用到背景上
     */
    public void setBgTintList(ColorStateList bgTintList) {
        tintHelper.setBgTintList(bgTintList);
        tintHelper.applyBgTint(getBackground());
    }

    /**
     * 设置背景色混合模式
     */
    public void setBgTintMode(PorterDuff.Mode bgTintMode) {
        // Only stores the mode; nothing is re-applied here, so the current background keeps its
        // tint.
        tintHelper.setBgTintMode(bgTintMode);
    }

    /**
     * 将颜色状态集合应用到四周的复合图片(Drawable)上
     */
    public void setDrawableTintList(ColorStateList tintList) {
        // Passes both the absolute and the relative (start and end) compound drawable sets, so
        // drawables set either way reach the helper; only those present at call time are covered.
        tintHelper.setCompoundDrawablesTint(getCompoundDrawables(), getCompoundDrawablesRelative(), tintList);
    }

    /**
     * 设置图片按下变换率
     */
    public void setImgPressedAlpha(float pressedAlpha) {
        tintHelper.setImgPressedAlpha(pressedAlpha);
        tintHelper.applyCompoundDrawablesTint(getCompoundDrawables());
    }

    /**
     * 颜色状态集合应用到图片(Drawable)上
     */
    public void setImgTintList(ColorStateList imgTintList) {
        tintHelper.setImgTintList(imgTintList);
        tintHelper.applyCompoundDrawablesTint(getCompoundDrawables());
    }

    /**
     * 设置图片混合模式
     */
    public void setImgTintMode(PorterDuff.Mode imgTintMode) {
        tintHelper.setImgTintMode(imgTintMode);
        tintHelper.applyCompoundDrawablesTint(getCompoundDrawables());
    }
}
