/*
 * Single shared GSYVideoBaseManager used by GSYExoSubTitleVideoView. Static helpers forward pause,
 * resume and release to it and check whether its current player fills the page.
 */
package com.briveren.weilian.widget;

import android.app.Activity;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * GSYExoSubTitleVideoView 专用的播放管理，与默认的 GSYVideoManager 互不影响：同一时间只播一个，记录其播放标记和列表位置。
 */
public class GSYExoSubTitleVideoManager extends GSYVideoBaseManager {

    private static final GSYExoSubTitleVideoManager INSTANCE = new GSYExoSubTitleVideoManager();

    public static GSYExoSubTitleVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        INSTANCE.pause();
    }

    public static void onResume(boolean seek) {
        INSTANCE.resume(seek);
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    /**
     * 正在播放的播放器铺满了该页面窗口即为全屏
     */
    public static boolean isFullState(Activity activity) {
        StandardGSYVideoPlayer player = INSTANCE.getCurrentPlayer();
        View decor = activity.getWindow().getDecorView();
        // Example: with a 1080×2340 decor view, a 1080×2340 player gives true and a 1080×608 list
        // cell gives false; a player of width 0 gives false.
        return player != null && player.getWidth() > 0
                && player.getWidth() >= decor.getWidth() && player.getHeight() >= decor.getHeight();
    }
}
