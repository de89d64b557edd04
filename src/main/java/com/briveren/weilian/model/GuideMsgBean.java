/*
 * Carries a profile summary and prompt text for one guide message: account id, nickname, avatar,
 * sex, age, distance, activity time and real-person status, then a title, reason and button label,
 * plus two string lists. Every value is a String or a list of Strings, so numbers such as age and
 * distance arrive as text and need parsing for any arithmetic. GuideChatObjBean wraps an instance
 * together with its display mode.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class GuideMsgBean implements Serializable {
    private String accountId;
    private String nickName;
    private String avatarGif;
    private String sex;
    private String age;
    private String distance;
    private String activeTime;
    private String realPersonAuthStatus;
    private String title;
    private String reason;
    private String btnName;
    /**
     * Medals here are plain strings, whereas HomeBean keeps them as MedalBean objects, so the two
     * lists cannot be copied across without conversion.
     */
    private List<String> medals;
    /**
     * The getter returns the same list object the setter stored, so changes made through either
     * reference show up in this bean.
     */
    private List<String> recReasons;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public List<String> getMedals() {
        return medals;
    }

    public void setMedals(List<String> medals) {
        this.medals = medals;
    }

    public List<String> getRecReasons() {
        return recReasons;
    }

    public void setRecReasons(List<String> recReasons) {
        this.recReasons = recReasons;
    }
}
