/*
 * Standard GSY player whose manager lookups return GSYExoSubTitleVideoManager's shared instance
 * instead of the library default, so its playback, pause and release go through that instance.
 */
package com.briveren.weilian.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 动态列表里的视频播放器，由 GSYExoSubTitleVideoManager 管理。
 */
public class GSYExoSubTitleVideoView extends StandardGSYVideoPlayer {

    public GSYExoSubTitleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GSYVideoBaseManager getGSYVideoManager() {
        return GSYExoSubTitleVideoManager.instance();
    }
}
