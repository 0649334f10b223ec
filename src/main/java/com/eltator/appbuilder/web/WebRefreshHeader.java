/*
 * Draws a pull-to-refresh header for a SmartRefreshLayout: one circle image that slides down,
 * fades in and turns as the user drags, then spins without end while refreshing. The layout drives
 * it through onStateChanged, onMoving, onStartAnimator and onFinish. refreshState and finished,
 * set by those callbacks, decide whether onMoving still moves the circle. onFinish shrinks the
 * circle to zero scale, and the next PullDownToRefresh state restores it.
 */
package com.eltator.appbuilder.web;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.eltator.appbuilder.R;

public class WebRefreshHeader extends SimpleComponent implements RefreshHeader {

    public final ObjectAnimator rotateAnimator;

    public ImageView circleView;
    public int circleSize;
    public boolean finished;
    public RefreshState refreshState;

    public WebRefreshHeader(Context context) {
        this(context, null);
    }

    public WebRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        setMinimumHeight(SmartUtil.dp2px(80f));
        circleView = new ImageView(context);
        circleView.setImageResource(R.drawable.ic_refresh_circle);
        addView(circleView);
        // 刷新圆环直径
        circleSize = (int) (32 * getResources().getDisplayMetrics().density);
        // Linear spin at one full turn per 1000 ms; a repeat count of -1 repeats forever.
        rotateAnimator = ObjectAnimator.ofFloat(circleView, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int width = getMeasuredWidth();
        ImageView child = circleView;
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Centres the circle horizontally and places it wholly above the header's top edge (top is
        // minus its height, bottom is 0), so it stays hidden until onMoving translates it down.
        int childLeft = width / 2 - childWidth / 2;
        int childTop = -childHeight;
        int childRight = width / 2 + childWidth / 2;
        int childBottom = 0;
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.setMeasuredDimension(parentWidth, parentHeight);
        // The circle is always measured as an exact circleSize square, whatever size the parent
        // offers.
        circleView.measure(MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        ImageView child = circleView;
        // Pauses the spin and animates scale to 0; setting finished makes onMoving ignore the
        // spring-back after release, and returning 0 asks for no extra finish delay.
        rotateAnimator.pause();
        ViewPropertyAnimator animator = child.animate();
        animator.scaleX(0);
        animator.scaleY(0);
        finished = true;
        return 0; // 完成刷新动画
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        ImageView child = circleView;
        refreshState = newState;
        switch (newState) {
            case PullDownToRefresh: // 刚开始下拉
                // A fresh pull undoes onFinish: it clears finished and restores visibility,
                // position and full scale.
                finished = false;
                child.setVisibility(VISIBLE);
                child.setTranslationY(0);
                child.setScaleX(1);
                child.setScaleY(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        rotateAnimator.start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // While refreshing, the spin comes only from rotateAnimator, so drag updates are skipped.
        if (refreshState == RefreshState.Refreshing) {
            return; // 正在刷新，无需处理下拉
        }
        if (!isDragging && finished) {
            return; // 刷新完成后的回弹不处理
        }
        ImageView child = circleView;
        // Opacity reaches 1 once offset passes a quarter of circleSize: with circleSize 96 px,
        // offset 12 gives 0.5 and offset 24 or more gives 1.
        float alpha = offset * 4f / circleSize;
        // Drag as a fraction of header height, so the circle makes one full turn when offset
        // equals height.
        float rotation = offset * 1f / height;
        child.setRotation(Math.abs(rotation) * 360f);
        // The circle follows the finger until offset reaches circleSize, then moves at half speed:
        // with circleSize 96, offset 60 gives 60 and offset 200 gives min(200, 148) = 148.
        child.setTranslationY(Math.min(offset, offset / 2f + circleSize / 2f));
        child.setAlpha(Math.min(1, alpha));
    }

}
