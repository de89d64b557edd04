/*
 * Starts the inherited ripple whenever the view is attached and shown, and stops it when it is
 * hidden or detached, so the ripple runs only while it can be seen.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索中动画：显示在屏幕上时自动播放扩散波纹，隐藏或移出窗口即停止。
 */
public class SearchAnimView extends WaveView {

    public SearchAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) {
            start();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks every ancestor's visibility, and start returns early if the ripple
        // is already running.
        if (isAttachedToWindow() && isShown()) {
            start();
        } else {
            stop();
        }
    }
}
