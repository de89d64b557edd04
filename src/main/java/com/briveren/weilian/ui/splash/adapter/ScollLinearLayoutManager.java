/*
 * Replaces LinearLayoutManager's smooth scroll with a much slower one that moves at a constant
 * speed. Each smoothScrollToPosition call builds a fresh LinearSmoothScroller aimed at the target
 * and hands it to startSmoothScroll, which stops any scroll already running.
 */
package com.briveren.weilian.ui.splash.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表，smoothScrollToPosition 放慢成匀速缓慢滚动（欢迎页背景）
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {
    /**
     * 每英寸滚动用时（毫秒）；系统默认为 25
     */
    private static final float MILLISECONDS_PER_INCH = 8000f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi this is 8000 / 480 ≈ 16.7 ms, or about 60
                // pixels per second.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
