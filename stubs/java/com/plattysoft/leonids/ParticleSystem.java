// Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids, not served), visual only: a view
// laid over the parent that emits copies of a drawable from a point, each flying off in a random
// direction with random speed, scale and spin, fading out at the end of its life.
package com.plattysoft.leonids;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final long FRAME_MILLIS = 16;
    private final ViewGroup mParent;
    private final int mMaxParticles;
    private final Drawable mDrawable;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final List<float[]> mParticles = new ArrayList<>();
    private float mMinScale = 1f, mMaxScale = 1f, mMinSpeed, mMaxSpeed, mMinRotation, mMaxRotation;
    private long mFadeOut;
    private Interpolator mFadeInterpolator = new LinearInterpolator();
    private View mView;
    private int mX, mY, mRate;
    private boolean mEmitting;
    private long mLastFrame;
    private float mPending;

    public ParticleSystem(ViewGroup parent, int maxParticles, Drawable drawable, long timeToLive) {
        mParent = parent;
        mMaxParticles = maxParticles;
        mDrawable = drawable;
        mTimeToLive = timeToLive;
        // Leonids draws its particles from a bitmap made from the drawable, but this stub draws
        // the given drawable itself. The bounds set here and the alpha set in drawParticles
        // therefore change the caller's Drawable object.
        mDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public ParticleSystem setScaleRange(float min, float max) {
        mMinScale = min;
        mMaxScale = max;
        return this;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float min, float max) {
        mMinSpeed = min;
        mMaxSpeed = max;
        return this;
    }

    /** Spin in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float min, float max) {
        mMinRotation = min;
        mMaxRotation = max;
        return this;
    }

    /** The last milliseconds of each particle's life fade it out. */
    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        mFadeOut = millis;
        mFadeInterpolator = interpolator;
        return this;
    }

    /** Emits particlesPerSecond from (x, y) in the parent until stopEmitting. */
    public void emit(int x, int y, int particlesPerSecond) {
        mX = x;
        mY = y;
        mRate = particlesPerSecond;
        mEmitting = true;
        if (mView == null) {
            mView = new View(mParent.getContext()) {
                @Override
                protected void onDraw(Canvas canvas) {
                    drawParticles(canvas);
                }
            };
            mParent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLastFrame = SystemClock.uptimeMillis();
            mView.postDelayed(this::frame, FRAME_MILLIS);
        }
    }

    public void stopEmitting() {
        mEmitting = false;
    }

    /** Removes the particles at once. */
    public void cancel() {
        mEmitting = false;
        mParticles.clear();
        if (mView != null) {
            mParent.removeView(mView);
            mView = null;
        }
    }

    private float range(float min, float max) {
        return min + mRandom.nextFloat() * (max - min);
    }

    // A particle: x, y, speed x, speed y, scale, rotation, spin, age
    private void frame() {
        if (mView == null) return;
        long now = SystemClock.uptimeMillis();
        long dt = now - mLastFrame;
        mLastFrame = now;
        if (mEmitting) {
            mPending += mRate * dt / 1000f;
            for (; mPending >= 1 && mParticles.size() < mMaxParticles; mPending--) {
                double angle = mRandom.nextDouble() * Math.PI * 2;
                float speed = range(mMinSpeed, mMaxSpeed);
                mParticles.add(new float[]{mX, mY, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                        range(mMinScale, mMaxScale), 0, range(mMinRotation, mMaxRotation), 0});
            }
            mPending = Math.min(mPending, 1);
        }
        for (Iterator<float[]> it = mParticles.iterator(); it.hasNext(); ) {
            float[] p = it.next();
            p[0] += p[2] * dt;
            p[1] += p[3] * dt;
            p[5] += p[6] * dt / 1000f;
            p[7] += dt;
            if (p[7] >= mTimeToLive) it.remove();
        }
        mView.invalidate();
        if (mEmitting || !mParticles.isEmpty()) {
            mView.postDelayed(this::frame, FRAME_MILLIS);
        } else {
            cancel();
        }
    }

    private void drawParticles(Canvas canvas) {
        float w = mDrawable.getBounds().width() / 2f, h = mDrawable.getBounds().height() / 2f;
        for (float[] p : mParticles) {
            float left = mTimeToLive - p[7];
            float alpha = mFadeOut > 0 && left < mFadeOut ? 1 - mFadeInterpolator.getInterpolation(1 - left / mFadeOut) : 1;
            canvas.save();
            canvas.translate(p[0], p[1]);
            canvas.rotate(p[5]);
            canvas.scale(p[4], p[4]);
            canvas.translate(-w, -h);
            mDrawable.setAlpha((int) (255 * alpha));
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
