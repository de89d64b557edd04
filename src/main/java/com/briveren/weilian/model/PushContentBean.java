/*
 * Holds the fields of one push message: text, sender display data, a target link and a few status
 * flags kept as strings, plus two values the app fills in itself. Getters and setters only read
 * and write the fields, with no checks, so any field may be null or empty until it is set.
 */
package com.briveren.weilian.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushContentBean implements Serializable {

    private String imgUrl;
    private String messageBody;
    private String nickName;
    private String avatarGif;
    private String title;
    private String type;
    private String gotoUrl;
    private String distance;         // 距离
    /**
     * Kept as a String rather than a boolean, so an absent value stays null and callers must
     * compare the text themselves.
     */
    private String checkVisited;     // 是否拜访过
    private String realPersonAuthStatus;  // 是否真人认证

    @Expose(deserialize = false)
    private long timeMilliseconds;

    /**
     * A boxed Long, so unlike timeMilliseconds it reads null until set; unboxing that null into a
     * long throws NullPointerException.
     */
    @Expose(deserialize = false)
    private Long notify_id;          //自定义属性

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public long getTimeMilliseconds() {
        return timeMilliseconds;
    }

    public void setTimeMilliseconds(long timeMilliseconds) {
        this.timeMilliseconds = timeMilliseconds;
    }

    public Long getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(Long notify_id) {
        this.notify_id = notify_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCheckVisited() {
        return checkVisited;
    }

    public void setCheckVisited(String checkVisited) {
        this.checkVisited = checkVisited;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }
}
