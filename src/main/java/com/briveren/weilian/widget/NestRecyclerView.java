/*
 * Horizontal list that blocks parent interception when a gesture goes down, then keeps it blocked
 * only while the drag is mostly horizontal and the list can still scroll that way.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在可滑动卡片里的横向列表：横向拖动且自己还能滚时不让父布局拦截，其余手势交还父布局。
 */
public class NestRecyclerView extends RecyclerView {

    private float mDownX, mDownY;

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Stays blocked until the direction is known, so the parent cannot take the first
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Measured from the down point, not the last move. Example: 30px left and 5px down
                // counts as horizontal and checks direction 1; at the end of the list that returns
                // false and the parent may intercept.
                boolean horizontal = Math.abs(dx) > Math.abs(ev.getY() - mDownY);
                // 向左拖看后面的需要能往右滚，反之亦然
                getParent().requestDisallowInterceptTouchEvent(horizontal && canScrollHorizontally(dx < 0 ? 1 : -1));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
