/*
 * Carries a sender summary and message text for one notification: nickname, avatar, distance,
 * real-person status and text, all Strings that stay null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class NotifyMsgBean implements Serializable {
    private String nickName;
    private String avatarGif;
    /**
     * Distance and real-person status are text here as in GuideMsgBean, so values copy between the
     * two without conversion.
     */
    private String distance;
    private String realPersonAuthStatus;
    private String text;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
