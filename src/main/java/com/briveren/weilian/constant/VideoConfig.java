package com.briveren.weilian.constant;

import com.briveren.weilian.model.VideoDisplayConfigBean;

import java.util.List;

/**
 * Holds the video chat settings of the logged-in user, set at auto login and at login.
 */
public class VideoConfig {
    private static volatile VideoConfig videoConfig = null;

    public static VideoConfig getInstance() {
        if (videoConfig == null) {
            synchronized (VideoConfig.class) {
                if (videoConfig == null) {
                    videoConfig = new VideoConfig();
                }
            }
        }
        return videoConfig;
    }

    private VideoDisplayConfigBean videoConfigBean;

    private VideoConfig() {
    }

    public void setVideoConfigBean(VideoDisplayConfigBean videoConfigBean) {
        this.videoConfigBean = videoConfigBean;
    }

    /**
     * False until settings with the switch on have arrived.
     */
    public boolean getVideoSwitchStatus() {
        return videoConfigBean != null && videoConfigBean.isVideoSwitch();
    }

    /**
     * The browsed-card counts at which flash chat opens; empty when none are set.
     */
    public int[] getVideoPopIndexes() {
        List<Integer> indexes = videoConfigBean == null ? null : videoConfigBean.getPopIndexes();
        if (indexes == null) {
            return new int[0];
        }
        int[] array = new int[indexes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indexes.get(i);
        }
        return array;
    }
}
