/*
 * Holds one account's session and profile data: id, session id, sex, nickname, avatar, several
 * status flags kept as strings, and nested beans for the chat layer, video display and flash
 * config. Accessors only read or write fields, so nothing checks that the values agree with each
 * other or that any of them is set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class User implements Serializable{
    private String accountId;       //用户ID

    private String videoAuthStatus;  //视频认证状态，（"none"(默认值)/成功"succeed"/失败"failed"）
    /**
     * Stored next to the account id, but nothing here ties the two together or checks that either
     * is non-null.
     */
    private String sessionId;
    /**
     * A primitive boolean, so a User whose flag was never set reads false here.
     */
    private boolean finished;
    /**
     * Kept as free text; no set of allowed values is enforced.
     */
    private String sex;
    /**
     * A String, so callers compare text such as "true"; null means the flag was never set.
     */
    private String checkClubMember;     //会员标识（true:vip会员，false:不是vip会员）

    private LayerBean layer;        // 私聊豪华或普通

    private String nickName;        //昵称
    private String avatarGif;       //头像地址
    private String showLayer;       //	是否vip专享标记
    private VideoDisplayConfigBean videoChat;  // 视频通细节
    private String checkVisited;    //是否被浏览
    /**
     * A field separate from checkClubMember; the two are read and set independently.
     */
    private String checkVip;
    /**
     * Nested beans such as this stay null until set, so callers must check them before use.
     */
    private FlashConfigBean config; //私聊自动回复与问候语

    public String getCheckVip() {
        return checkVip;
    }

    public void setCheckVip(String checkVip) {
        this.checkVip = checkVip;
    }

    public String getVideoAuthStatus() {
        return videoAuthStatus;
    }

    public void setVideoAuthStatus(String videoAuthStatus) {
        this.videoAuthStatus = videoAuthStatus;
    }

    public FlashConfigBean getConfig() {
        return config;
    }

    public void setConfig(FlashConfigBean config) {
        this.config = config;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCheckClubMember() {
        return checkClubMember;
    }

    public void setCheckClubMember(String checkClubMember) {
        this.checkClubMember = checkClubMember;
    }

    public LayerBean getLayer() {
        return layer;
    }

    public void setLayer(LayerBean layer) {
        this.layer = layer;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShowLayer() {
        return showLayer;
    }

    public void setShowLayer(String showLayer) {
        this.showLayer = showLayer;
    }

    public VideoDisplayConfigBean getVideoChat() {
        return videoChat;
    }

    public void setVideoChat(VideoDisplayConfigBean videoChat) {
        this.videoChat = videoChat;
    }

    public String getCheckVisited() {
        return checkVisited;
    }

    public void setCheckVisited(String checkVisited) {
        this.checkVisited = checkVisited;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }


}
