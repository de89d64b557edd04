// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served): a vertical wheel of text
// items. Dragging or flinging scrolls it, and it settles on the nearest item, which becomes the
// current item; the OnWheelChangeListener hears the scroll offset, the scroll state and the
// selected position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;
    private static final int VISIBLE_COUNT = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight;
    private List mData = new ArrayList();
    private int mCurrentPosition, mScrollY, mState = SCROLL_STATE_IDLE;
    private float mLastY;
    private VelocityTracker mTracker;
    private OnWheelChangeListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getTextSize() * 2);
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        mScroller.forceFinished(true);
        setSelectedItemPosition(Math.max(0, Math.min(mCurrentPosition, mData.size() - 1)), false);
        requestLayout();
    }

    public List getData() {
        return mData;
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mCurrentPosition = position;
        if (animated) {
            mScroller.startScroll(0, mScrollY, 0, position * mItemHeight - mScrollY);
            postOnAnimation(this::step);
        } else {
            mScrollY = position * mItemHeight;
        }
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            if (mListener != null) mListener.onWheelScrollStateChanged(state);
        }
    }

    private void scrollWheelTo(int y) {
        // Scrolling stops at the first and last item in this stub, while the library's WheelPicker
        // can also be set cyclic and wrap around.
        mScrollY = Math.max(0, Math.min(y, Math.max(0, mData.size() - 1) * mItemHeight));
        if (mListener != null) mListener.onWheelScrolled(mScrollY);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object o : mData) textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(o)));
        setMeasuredDimension(resolveSize((int) textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(VISIBLE_COUNT * mItemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, x = getWidth() / 2f;
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        int nearest = Math.round(mScrollY / (float) mItemHeight);
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) continue;
            mPaint.setColor(i == nearest ? 0xff333333 : 0xff999999);
            canvas.drawText(String.valueOf(mData.get(i)), x, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setState(SCROLL_STATE_DRAGGING);
                scrollWheelTo(mScrollY + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int max = Math.max(0, mData.size() - 1) * mItemHeight;
                mScroller.fling(0, mScrollY, 0, (int) -mTracker.getYVelocity(), 0, 0, 0, max);
                int end = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                mScroller.setFinalY(Math.max(0, Math.min(end, max)));
                mTracker.recycle();
                mTracker = null;
                setState(SCROLL_STATE_SCROLLING);
                postOnAnimation(this::step);
                break;
            default:
                break;
        }
        return true;
    }

    /** One frame of a fling or animated selection. */
    private void step() {
        if (mScroller.computeScrollOffset()) {
            scrollWheelTo(mScroller.getCurrY());
            postOnAnimation(this::step);
        } else if (mState == SCROLL_STATE_SCROLLING) {
            mCurrentPosition = Math.round(mScrollY / (float) mItemHeight);
            mScrollY = mCurrentPosition * mItemHeight;
            setState(SCROLL_STATE_IDLE);
            if (mListener != null) mListener.onWheelSelected(mCurrentPosition);
            invalidate();
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
