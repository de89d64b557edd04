// Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the default manager of the players.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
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
}
