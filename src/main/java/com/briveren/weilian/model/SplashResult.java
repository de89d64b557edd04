/*
 * Groups settings read at app start: ids, an audit status, feature switches, tab names and nested
 * config beans for spam reporting, video messages and gifts. It is a plain holder; every accessor
 * only reads or writes its field, and the nested beans and the list stay null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class SplashResult implements Serializable{
    private String id;
    private String key;
    private String auditStatus;
    /**
     * Callers must compare the string, e.g. "true".equals(value); a null value matches neither of
     * the two documented texts.
     */
    private String videoVerifyTimeOutSucceed;     //视频验证超时是否视为真人（"true":超时视为真人，"false"：视为非真人）
    private AntiSpamBean antiSpam;  //举报按钮

    private String videoSwitch;  //关闭视频聊天按钮的开关

    /**
     * Kept as a String; its getter is getIsGirlGiveVip, not the isXxx form used for boolean fields
     * such as replyFullScreenShow.
     */
    private String isGirlGiveVip;  // 接受女生礼物推荐   是否送vip

    /**
     * May be null or empty; the same list reference is stored and returned, so changes made
     * through one holder show through the other.
     */
    private List<String> bottomTabNames;

    private VMsgConfigBean vmessageConfig;    //视频消息的开通和关闭配置

    /**
     * Reads 0 when it was never set.
     */
    private int tuiguangStatus; // 推广相关

    /**
     * A primitive boolean, so an unset value reads false rather than null.
     */
    private boolean replyFullScreenShow; // 是否开启回复+通话综合界面

    private GiveGiftBean giveGift; //赠送礼物

    public int getTuiguangStatus() {
        return tuiguangStatus;
    }

    public void setTuiguangStatus(int tuiguangStatus) {
        this.tuiguangStatus = tuiguangStatus;
    }

    public boolean isReplyFullScreenShow() {
        return replyFullScreenShow;
    }

    public void setReplyFullScreenShow(boolean replyFullScreenShow) {
        this.replyFullScreenShow = replyFullScreenShow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getVideoVerifyTimeOutSucceed() {
        return videoVerifyTimeOutSucceed;
    }

    public void setVideoVerifyTimeOutSucceed(String videoVerifyTimeOutSucceed) {
        this.videoVerifyTimeOutSucceed = videoVerifyTimeOutSucceed;
    }

    public AntiSpamBean getAntiSpam() {
        return antiSpam;
    }

    public void setAntiSpam(AntiSpamBean antiSpam) {
        this.antiSpam = antiSpam;
    }

    public String getVideoSwitch() {
        return videoSwitch;
    }

    public void setVideoSwitch(String videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public String getIsGirlGiveVip() {
        return isGirlGiveVip;
    }

    public void setIsGirlGiveVip(String isGirlGiveVip) {
        this.isGirlGiveVip = isGirlGiveVip;
    }

    public List<String> getBottomTabNames() {
        return bottomTabNames;
    }

    public void setBottomTabNames(List<String> bottomTabNames) {
        this.bottomTabNames = bottomTabNames;
    }

    public VMsgConfigBean getVmessageConfig() {
        return vmessageConfig;
    }

    public void setVmessageConfig(VMsgConfigBean vmessageConfig) {
        this.vmessageConfig = vmessageConfig;
    }

    public GiveGiftBean getGiveGift() {
        return giveGift;
    }

    public void setGiveGift(GiveGiftBean giveGift) {
        this.giveGift = giveGift;
    }
}
