/*
 * Describes one user card in a home listing: identity and profile text, activity, verification,
 * VIP, contact and lock flags, a photo count and a score, and lists of tags, recommendation
 * reasons and medals. Flags and counts are all Strings, so callers compare text values or parse
 * them; an absent field is null rather than a default such as 0 or false. HomeDataBean holds these
 * cards in its homeDtoList.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
    private String accountId;
    private String nickName;
    private String headImg;
    private String sex;
    private String age;
    private String city;
    private String distance;
    private String profession;
    private String introduction;
    /**
     * activeTime and activeType are separate strings; the bean does not check that they agree.
     */
    private String activeTime;
    private String activeType;
    /**
     * These flags are Strings, unlike UserInfoBean where vipStatus is a boolean, so the same idea
     * is read differently in each bean.
     */
    private String realPersonAuth;
    private String vipStatus;
    private String wexinStatus;
    private String lock;
    /**
     * Counts kept as text: "10" sorts before "9" as a string, so parse before comparing
     * numerically.
     */
    private String photoNum;
    private String score;
    /**
     * Each list is null until its setter runs, and an unset list differs from an empty one, so
     * check for null before iterating.
     */
    private List<String> tags;
    private List<String> recReasons;
    /**
     * Each entry is a MedalBean with its own id, name and two image urls; serializing a HomeBean
     * serializes these too, which works because MedalBean implements Serializable, provided the
     * runtime list does as well.
     */
    private List<MedalBean> medals;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getWexinStatus() {
        return wexinStatus;
    }

    public void setWexinStatus(String wexinStatus) {
        this.wexinStatus = wexinStatus;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getRecReasons() {
        return recReasons;
    }

    public void setRecReasons(List<String> recReasons) {
        this.recReasons = recReasons;
    }

    public List<MedalBean> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalBean> medals) {
        this.medals = medals;
    }
}
