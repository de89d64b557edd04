/*
 * The list's scroll callbacks must be forwarded here: onScroll records the first visible position
 * and visible count, and when scrolling becomes idle playVideo scans those rows. If onScroll was
 * never called, both values are 0 and only position 0 is checked. The scan stops at the first
 * match, whether or not that player needed starting.
 */
package com.briveren.weilian.ui.medal.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表停下时自动播放：可见项里第一个中心落在 [rangeTop, rangeBottom]（屏幕坐标）内的播放器开始播，
 * 同一时间只播一个（播放管理器会停掉之前的）
 */
public class ScrollCalculatorHelper {
    /**
     * View id of the player searched for inside each row.
     */
    private final int playId;
    /**
     * rangeTop and rangeBottom are screen y coordinates, compared against each player's vertical
     * centre.
     */
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int visibleCount;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
    }

    private void playVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // A negative first position, such as -1 for "no position", skips the scan.
        if (layoutManager == null || firstVisible < 0) {
            return;
        }
        int[] location = new int[2];
        // The bound is inclusive, so one row past the count is also tried: first 3 with count 2
        // checks positions 3, 4 and 5. Rows with no laid-out view are skipped.
        for (int i = 0; i <= visibleCount; i++) {
            View item = layoutManager.findViewByPosition(firstVisible + i);
            StandardGSYVideoPlayer player = item == null ? null : item.findViewById(playId);
            if (player == null || player.getVisibility() != View.VISIBLE) {
                continue;
            }
            player.getLocationOnScreen(location);
            // A player whose top is at y=400 with height 300 has its centre at 550, which is
            // inside the range 300 to 900.
            int center = location[1] + player.getHeight() / 2;
            if (center >= rangeTop && center <= rangeBottom) {
                // A player that is already playing is not restarted, but the scan still stops
                // there.
                if (player.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    player.startPlayLogic();
                }
                return;
            }
        }
    }
}
