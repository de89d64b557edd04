package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Video chat settings sent with the login user: the switch and the card counts that open flash
 * chat.
 */
public class VideoDisplayConfigBean implements Serializable {
    private boolean videoSwitch;  // 视频聊天是否开启
    private List<Integer> popIndexes;  // 首页光速聊弹出的浏览张数

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public List<Integer> getPopIndexes() {
        return popIndexes;
    }

    public void setPopIndexes(List<Integer> popIndexes) {
        this.popIndexes = popIndexes;
    }
}
