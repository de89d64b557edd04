/*
 * Describes one chat list entry: the message id and time, the peer's profile fields, visit
 * counters, two flags and the lit medals. Almost all values are kept as strings, so any numeric
 * use, such as ordering by msgTimeMillis or comparing visitCount with maxCount, needs a parse by
 * the caller. Accessors copy nothing and check nothing. Unset strings and the list stay null, and
 * unset booleans stay false.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class ChatsBean implements Serializable {
    private String msgId;
    private String accountId;
    private String nickName;
    private String headImg;
    private String sex;
    private String age;
    private String city;
    private String profession;
    private String income;
    private String distance;
    private String activeTime;
    /**
     * Millisecond time kept as text. Comparing two of these as strings orders them correctly only
     * when they have the same number of digits; for example, "999" sorts after "1000".
     */
    private String msgTimeMillis;
    /**
     * visitCount and maxCount are independent strings; nothing here keeps visitCount at or below
     * maxCount.
     */
    private String visitCount;
    private String maxCount;
    private String realPersonAuthStatus;
    /**
     * Both booleans default to false, so a missing value reads the same as an explicit false.
     */
    private boolean checkLiked;
    private boolean superExposure;
    /**
     * Null until set. getLightMedalDtoList returns this same list, so adding or removing items
     * through it changes the bean.
     */
    private List<MedalBean> lightMedalDtoList;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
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

    public String getMsgTimeMillis() {
        return msgTimeMillis;
    }

    public void setMsgTimeMillis(String msgTimeMillis) {
        this.msgTimeMillis = msgTimeMillis;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public boolean isCheckLiked() {
        return checkLiked;
    }

    public void setCheckLiked(boolean checkLiked) {
        this.checkLiked = checkLiked;
    }

    public boolean isSuperExposure() {
        return superExposure;
    }

    public void setSuperExposure(boolean superExposure) {
        this.superExposure = superExposure;
    }

    public List<MedalBean> getLightMedalDtoList() {
        return lightMedalDtoList;
    }

    public void setLightMedalDtoList(List<MedalBean> lightMedalDtoList) {
        this.lightMedalDtoList = lightMedalDtoList;
    }
}
