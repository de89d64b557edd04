/*
 * Edit text that shows a clear icon in its right compound-drawable slot only while it is focused
 * and not empty, and empties itself when a touch is lifted over that icon. Focus and text changes
 * both go through setClearIconVisible, and clearing the text fires onTextChanged, which hides the
 * icon again.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里给了 drawableRight 就用它，否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon side is 1.2 times the text size; for example, 42px text gives int(50.4) = 50px.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Starts hidden, so a drawableRight set in the layout is also taken off until the icon is
        // needed.
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        // 父类构造期间也会回调，此时图标还没取到
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] ds = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬手落在清除图标范围内即清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Reaching here means the lift fell between the left edge of the right drawable area,
            // which includes drawable padding, and the inner edge of the right padding. The slot
            // is non-null only while the icon shows, and emptying the text hides it.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
