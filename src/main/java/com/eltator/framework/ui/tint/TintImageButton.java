/*
 * Image button that tints its background and image through a TintHelper that holds all tint
 * settings. The constructor chain ends in the three-argument form, which builds the shape
 * superclass, then creates the helper and loads its settings from XML. Every drawable state change
 * re-applies both tints to the current drawables. Getters read from the helper; setters store in
 * it and, except for the background mode, re-apply the matching tint at once.
 */
package com.eltator.framework.ui.tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.obvador.app.platform.bridge.DebugLogger;
import com.obvador.app.platform.bridge.TintHelper;
import com.eltator.framework.ui.shapeview.ShapeImageButton;

@SuppressLint("AppCompatCustomView")
public class TintImageButton extends ShapeImageButton {
    /**
     * Holds every tint setting for this view; it is only assigned in the three-argument
     * constructor, after the superclass is built.
     */
    public TintHelper tintHelper;

    public TintImageButton(Context context) {
        this(context, null);
    }

    public TintImageButton(Context context, AttributeSet attrs) {
        // A null attrs from the one-argument constructor reaches here; the default style is the
        // platform image button style.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public TintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintHelper = new TintHelper(this);
        tintHelper.init(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        DebugLogger.log("drawableStateChanged");
        // The superclass updates the drawable states first, so the tints below follow the new
        // state, such as pressed.
        super.drawableStateChanged();
        tintHelper.applyBgTint(getBackground());
        tintHelper.applyImgTint(getDrawable());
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
        // Only stores the mode: no apply call follows, so the current background is not re-tinted
        // by this call.
        tintHelper.setBgTintMode(bgTintMode);
    }

    /**
     * 将颜色状态集合应用到当前图片(Drawable)上
     */
    public void setDrawableTintList(ColorStateList tintList) {
        // Acts on the drawable set at call time; a drawable set later is not passed to the helper
        // by this call.
        tintHelper.setDrawableTint(getDrawable(), tintList);
    }

    /**
     * 设置图片按下变换率
     */
    public void setImgPressedAlpha(float pressedAlpha) {
        tintHelper.setImgPressedAlpha(pressedAlpha);
        tintHelper.applyImgTint(getDrawable());
    }

    /**
     * 颜色状态集合应用到图片(Drawable)上
     */
    public void setImgTintList(ColorStateList imgTintList) {
        tintHelper.setImgTintList(imgTintList);
        tintHelper.applyImgTint(getDrawable());
    }

    /**
     * 设置图片混合模式
     */
    public void setImgTintMode(PorterDuff.Mode imgTintMode) {
        tintHelper.setImgTintMode(imgTintMode);
        tintHelper.applyImgTint(getDrawable());
    }
}
