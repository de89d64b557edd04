/*
 * Ruler with a fixed centre pointer: the scroll distance mOffset maps to an index by round(offset
 * / spacing), and the value is min + index. Drags move mOffset directly. On release, a fast enough
 * motion starts an OverScroller fling that computeScroll follows frame by frame; otherwise the
 * offset snaps at once. Every offset change goes through setOffset, which clamps to the range and
 * fires onChange only when the rounded index changes, and snap then aligns mOffset to that index.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 横向刻度尺：中间的指针固定，左右拖动或甩动刻度选值，停下后对齐到最近的刻度。
 * 取值范围取布局里的 android:min / android:max（缺省 0~100），每经过一个刻度回调一次 onChange。
 */
public class RulerView extends View {

    private final int mMin;
    private final int mMax;
    private final float mSpacing;//相邻刻度间距
    private float mOffset;//当前滚动距离，= 下标 * 间距
    /**
     * -1 means no value has been reported, so the next setOffset always calls back.
     */
    private int mIndex = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private OnValueChangeListener mOnValueChangeListener;

    public interface OnValueChangeListener {
        void onChange(RulerView rulerView, int currentValue);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 属性数组需按 id 升序：max 在 min 前
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        mMax = a.getInt(0, 100);
        mMin = a.getInt(1, 0);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        // 10dp, for example 30px at density 3.
        mSpacing = 10 * density;
        mPaint.setStrokeWidth(density);
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new OverScroller(context);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mOnValueChangeListener = listener;
    }

    /**
     * 选中第 index 个刻度（值为 min + index），并回调一次当前值
     */
    public void setSelectedIndex(int index) {
        mScroller.forceFinished(true);
        // Reset so the callback fires even when the index stays the same.
        mIndex = -1;
        setOffset(index * mSpacing);
    }

    public void setSelectedValue(int value) {
        setSelectedIndex(value - mMin);
    }

    private void setOffset(float offset) {
        // Example with min 0, max 100 and spacing 30: the offset is clamped to 0..3000, and 44
        // gives round(1.47) = 1, so the value is 1.
        mOffset = Math.max(0, Math.min(offset, (mMax - mMin) * mSpacing));
        int index = Math.round(mOffset / mSpacing);
        if (index != mIndex) {
            mIndex = index;
            if (mOnValueChangeListener != null) {
                mOnValueChangeListener.onChange(this, mMin + index);
            }
        }
        invalidate();
    }

    private void snap() {
        // Refreshes mIndex from the current offset first, then moves mOffset exactly onto that
        // tick; for example, 44 becomes 30.
        setOffset(mOffset);
        mOffset = mIndex * mSpacing;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // Keeps parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, which brings higher values to the
                // pointer.
                setOffset(mOffset + mLastX - event.getX());
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewConfiguration vc = ViewConfiguration.get(getContext());
                mVelocityTracker.computeCurrentVelocity(1000, vc.getScaledMaximumFlingVelocity());
                int velocity = (int) mVelocityTracker.getXVelocity();
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > vc.getScaledMinimumFlingVelocity()) {
                    // The velocity is negated for the same reason, and the fling is bounded to the
                    // valid offset range.
                    mScroller.fling((int) mOffset, 0, -velocity, 0, 0, (int) ((mMax - mMin) * mSpacing), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrX());
            // When the fling ends on this step, its resting offset is snapped to the nearest tick.
            if (mScroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float centerX = w / 2f;
        // Only ticks that can be on screen are drawn. Example: width 1080, spacing 30 and offset
        // 300 give centerX 540, first max(0, -8) = 0 and last 28 + 1 = 29.
        int first = Math.max(0, (int) ((mOffset - centerX) / mSpacing));
        int last = Math.min(mMax - mMin, (int) ((mOffset + centerX) / mSpacing) + 1);
        mPaint.setColor(Color.parseColor("#CCCCCC"));
        for (int i = first; i <= last; i++) {
            // Tick i sits under the pointer when the offset equals i times the spacing; for
            // example, i=10 with offset 300 gives x = 540.
            float x = centerX + i * mSpacing - mOffset;
            int value = mMin + i;
            // 整十长刻度带数字，整五中刻度，其余短刻度
            float len = value % 10 == 0 ? h * 0.45f : value % 5 == 0 ? h * 0.32f : h * 0.2f;
            canvas.drawLine(x, 0, x, len, mPaint);
            if (value % 10 == 0) {
                canvas.drawText(String.valueOf(value), x, len + mPaint.getTextSize() * 1.3f, mPaint);
            }
        }
        mPaint.setColor(Color.parseColor("#FF5A5F"));
        // The pointer bar is two stroke widths (2dp) wide and reaches 55% of the height, past the
        // longest tick at 45%.
        canvas.drawRect(centerX - mPaint.getStrokeWidth(), 0, centerX + mPaint.getStrokeWidth(), h * 0.55f, mPaint);
    }
}
