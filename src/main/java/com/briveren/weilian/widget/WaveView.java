/*
 * Draws WAVE_COUNT filled circles, evenly offset in phase, that grow from half to all of the
 * view's smaller half-dimension and fade as they grow. start runs an endless linear 0-to-1
 * animator whose updates store mProgress and redraw. stop cancels it and redraws blank, because
 * onDraw draws nothing while mAnimator is null.
 */
package com.briveren.weilian.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 水波纹：start 后从中心向外不断扩散三圈渐隐的圆环（一般垫在头像下面），stop 停止并清空。
 */
public class WaveView extends View {

    private static final int WAVE_COUNT = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF7A8A"));
    }

    public void start() {
        // A second start while the ripple is running keeps the current animator instead of
        // stacking another.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(2400);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float minRadius = maxRadius / 2;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // 各圈错开相位，越往外越淡
            float f = (mProgress + i / (float) WAVE_COUNT) % 1f;
            // For example, at progress 0.5 the ring with i = 1 gets f = 0.833, so its alpha is 26
            // and its radius is about 0.92 of maxRadius.
            mPaint.setAlpha((int) (160 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + (maxRadius - minRadius) * f, mPaint);
        }
    }
}
