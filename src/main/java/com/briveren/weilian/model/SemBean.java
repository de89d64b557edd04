/*
 * Carries one item whose kind is given by an int type, with text, a goto url, two text counters
 * (allNum, balanceAmount), a list of image urls and a list of SuperRecMsgsBean profile entries.
 * Which fields matter for a given type is decided by the code that reads the bean; this class does
 * not check that they agree. Each nested entry describes one account with identity, sex,
 * real-person and constellation text, int height and weight, reason and tag lists, and a button
 * label.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class SemBean implements Serializable {
    /**
     * Defaults to 0 when never set, so a reader switching on type needs a case or a fallback for
     * 0.
     */
    private int type;
    private String text;
    private String gotoUrl;
    /**
     * Counts kept as strings: as text "100" sorts before "99", so parse before comparing.
     */
    private String allNum;
    private String balanceAmount;
    private List<String> images;
    private List<SuperRecMsgsBean> superRecMsgs;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<SuperRecMsgsBean> getSuperRecMsgs() {
        return superRecMsgs;
    }

    public void setSuperRecMsgs(List<SuperRecMsgsBean> superRecMsgs) {
        this.superRecMsgs = superRecMsgs;
    }

    /**
     * A static nested class, so entries are created without a SemBean, and they serialize along
     * with it because they implement Serializable too.
     */
    public static class SuperRecMsgsBean implements Serializable {
        private String accountId;
        private String nickName;
        private String headImg;
        private String sex;
        private String realPersonAuth;
        private String constellation;
        /**
         * Ints here but Strings in RegisterInfoHolder, so moving values between the two needs
         * conversion; an absent value reads as 0.
         */
        private int height;
        private int weight;
        /**
         * Reasons and tags are separate lists, each returned by reference and null until set.
         */
        private List<String> reasons;
        private List<String> tags;
        private String buttonName;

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

        public String getRealPersonAuth() {
            return realPersonAuth;
        }

        public void setRealPersonAuth(String realPersonAuth) {
            this.realPersonAuth = realPersonAuth;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public List<String> getReasons() {
            return reasons;
        }

        public void setReasons(List<String> reasons) {
            this.reasons = reasons;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }
}
