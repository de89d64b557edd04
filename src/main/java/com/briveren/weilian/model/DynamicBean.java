/*
 * Describes one posted topic: its id, the author's profile fields, the text and image list, a
 * place, the creation time in two forms, and the like state. Every accessor stores or returns its
 * value as is, so the bean itself keeps no relation between fields. Unset strings and the list
 * stay null, numbers stay 0 and flags stay false.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {
    /**
     * A long id, so values above the int range, such as 3000000000, fit without overflow.
     */
    private long topicId;
    private String accountId;
    private String nickName;
    private String avatarGif;
    private String realPersonAuthStatus;
    private boolean vipStatus;
    /**
     * medalId defaults to 0 when unset, and nothing ties it to medalName; either one may be set
     * alone.
     */
    private int medalId;
    private String medalName;
    private String content;
    /**
     * The getter returns this same list, so edits through it change the bean.
     */
    private List<String> imgURLList;
    private String position;
    /**
     * createTime is text and createTimeMillis is a long. They are set separately and never checked
     * against each other.
     */
    private String createTime;
    private long createTimeMillis;
    /**
     * setUserLiked does not touch likeNum, so a caller that flips the like has to adjust both.
     */
    private int likeNum;
    private boolean userLiked;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgURLList() {
        return imgURLList;
    }

    public void setImgURLList(List<String> imgURLList) {
        this.imgURLList = imgURLList;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public void setCreateTimeMillis(long createTimeMillis) {
        this.createTimeMillis = createTimeMillis;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isUserLiked() {
        return userLiked;
    }

    public void setUserLiked(boolean userLiked) {
        this.userLiked = userLiked;
    }
}
