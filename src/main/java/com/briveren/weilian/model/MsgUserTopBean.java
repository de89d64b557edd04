/*
 * Plain data holder that pairs flat String, int and boolean values with lists and nested objects.
 * Every accessor reads or writes one field directly, with no checks, defaults or copies. Three
 * static nested classes, VxAuthInfoBean, BottomActivitiesBean and its own ActivityGiftsBean,
 * define the shapes held by vxAuthInfo and the bottomActivities list. PreferenceVoBean,
 * GiftFreeSendBean, GiftPopBean and GiftNoticeBean come from the same package without imports.
 * Implementing Serializable lets the whole tree travel as one object graph only when every
 * referenced object is serializable too.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * A new instance holds 0 in viewVxStatus and checkShowVx, false in otherCheckVip and null in every
 * other field, since no field has an initializer.
 */
public class MsgUserTopBean implements Serializable {
    /**
     * viewVxStatus and checkShowVx are ints, while the status values below are Strings. Their
     * setters keep any int given, with no range checked.
     */
    private int viewVxStatus;
    private int checkShowVx;
    /**
     * A String here, unlike the int age in MsgStatisticsBean.LikedListBean, so it travels as text.
     * A caller needing a number must parse it and handle null.
     */
    private String age;
    /**
     * checkVip and checkVipPop are Strings, unlike the boolean otherCheckVip below, so their
     * values are text rather than flags. Both read null when never set.
     */
    private String checkVip;
    private String checkVipPop;
    private String constellation;
    private String otherSex;
    private boolean otherCheckVip;//true是大会员，false不是大会员
    /**
     * A count kept as text. Null, empty and non-numeric values are all accepted here, so any
     * caller that parses it must handle each of them.
     */
    private String newGiftNum;
    private String onlineStatus;
    private String personalSignature;
    private String realPersonAuthStatus;
    private String showVipEntrance;
    private String topTip;
    /**
     * Separate from vmessage inside VxAuthInfoBean; setting either leaves the other as it was.
     */
    private String vmessageStatus;
    /**
     * Stored and returned by reference, like every list in this file. The getter hands back the
     * same List the setter got, and a list never set stays null rather than empty.
     */
    private List<String> images;
    /**
     * Its type comes from this package and is not defined here. Java serialization of this bean
     * reaches this field too, so serializing fails with NotSerializableException if the object
     * stored here is not serializable. The same applies to quickGifts and to list elements.
     */
    private GiftFreeSendBean popGift;
    private String otherNickName;
    private String msgWarnIcon;//聊天页轻提醒－图标地址
    private String msgWarnText;//聊天页轻提醒-小文案
    private String marketingGotoUrl;//营销位- 跳转地址
    private String marketingImageUrl;//营销位-图片地址
    private GiftPopBean quickGifts;
    /**
     * Each entry is a PreferenceVoBean carrying the Strings checkMatched and text.
     */
    private List<PreferenceVoBean> preferences;
    private List<BottomActivitiesBean> bottomActivities;
    /**
     * Null until setVxAuthInfo runs; a caller must check for null before reading its eight
     * Strings.
     */
    private VxAuthInfoBean vxAuthInfo;

    public String getOtherSex() {
        return otherSex;
    }

    public void setOtherSex(String otherSex) {
        this.otherSex = otherSex;
    }

    /**
     * Because it is a boolean, the getter takes the is prefix; it reads false until set.
     */
    public boolean isOtherCheckVip() {
        return otherCheckVip;
    }

    public void setOtherCheckVip(boolean otherCheckVip) {
        this.otherCheckVip = otherCheckVip;
    }

    public String getMsgWarnIcon() {
        return msgWarnIcon;
    }

    public void setMsgWarnIcon(String msgWarnIcon) {
        this.msgWarnIcon = msgWarnIcon;
    }

    public String getMsgWarnText() {
        return msgWarnText;
    }

    public void setMsgWarnText(String msgWarnText) {
        this.msgWarnText = msgWarnText;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public int getViewVxStatus() {
        return viewVxStatus;
    }

    public void setViewVxStatus(int viewVxStatus) {
        this.viewVxStatus = viewVxStatus;
    }

    public int getCheckShowVx() {
        return checkShowVx;
    }

    public void setCheckShowVx(int checkShowVx) {
        this.checkShowVx = checkShowVx;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCheckVip() {
        return checkVip;
    }

    public void setCheckVip(String checkVip) {
        this.checkVip = checkVip;
    }

    public String getCheckVipPop() {
        return checkVipPop;
    }

    public void setCheckVipPop(String checkVipPop) {
        this.checkVipPop = checkVipPop;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getMarketingGotoUrl() {
        return marketingGotoUrl;
    }

    public void setMarketingGotoUrl(String marketingGotoUrl) {
        this.marketingGotoUrl = marketingGotoUrl;
    }

    public String getMarketingImageUrl() {
        return marketingImageUrl;
    }

    public void setMarketingImageUrl(String marketingImageUrl) {
        this.marketingImageUrl = marketingImageUrl;
    }

    public String getNewGiftNum() {
        return newGiftNum;
    }

    public void setNewGiftNum(String newGiftNum) {
        this.newGiftNum = newGiftNum;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public List<PreferenceVoBean> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<PreferenceVoBean> preferences) {
        this.preferences = preferences;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public String getShowVipEntrance() {
        return showVipEntrance;
    }

    public void setShowVipEntrance(String showVipEntrance) {
        this.showVipEntrance = showVipEntrance;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public GiftPopBean getQuickGifts() {
        return quickGifts;
    }

    public void setQuickGifts(GiftPopBean quickGifts) {
        this.quickGifts = quickGifts;
    }

    public String getVmessageStatus() {
        return vmessageStatus;
    }

    public void setVmessageStatus(String vmessageStatus) {
        this.vmessageStatus = vmessageStatus;
    }

    public GiftFreeSendBean getPopGift() {
        return popGift;
    }

    public void setPopGift(GiftFreeSendBean popGift) {
        this.popGift = popGift;
    }

    public List<BottomActivitiesBean> getBottomActivities() {
        return bottomActivities;
    }

    public void setBottomActivities(List<BottomActivitiesBean> bottomActivities) {
        this.bottomActivities = bottomActivities;
    }

    public VxAuthInfoBean getVxAuthInfo() {
        return vxAuthInfo;
    }

    public void setVxAuthInfo(VxAuthInfoBean vxAuthInfo) {
        this.vxAuthInfo = vxAuthInfo;
    }

    /**
     * Shape of vxAuthInfo: eight Strings, all null until set. As a static class it holds no
     * reference to an outer MsgUserTopBean and can be built on its own.
     */
    public static class VxAuthInfoBean implements Serializable {
        private String title;
        private String subTitle;
        private String bannerUrl;
        private String buttonName;
        private String authStatus;
        /**
         * authVMessage and vmessage are two independent fields. Nothing keeps them in step with
         * each other or with the outer vmessageStatus.
         */
        private String authVMessage;
        private String desc;
        private String vmessage;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }

        public String getAuthVMessage() {
            return authVMessage;
        }

        public void setAuthVMessage(String authVMessage) {
            this.authVMessage = authVMessage;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getVmessage() {
            return vmessage;
        }

        public void setVmessage(String vmessage) {
            this.vmessage = vmessage;
        }
    }

    /**
     * Element type of bottomActivities. It mixes texts, two ints and two lists, and nests
     * ActivityGiftsBean for the activityGifts entries.
     */
    public static class BottomActivitiesBean implements Serializable {
        private String explainUrl;
        private String iconUrl;
        /**
         * A plain int: nothing here counts it down or clamps it. It keeps the last value set,
         * negative included, until another setter call replaces it.
         */
        private int leftSeconds;
        private String popBtnName;
        private String popImgUrl;
        private String productId;
        private String productType;
        /**
         * Kept as text, so no rounding or currency arithmetic happens here. A caller doing maths
         * must parse it and handle null or malformed input.
         */
        private String salePrice;
        private String successBtnName;
        private String successSubText;
        private String successText;
        /**
         * An int with no checked set of values; it reads 0 when never set.
         */
        private int type;
        private List<ActivityGiftsBean> activityGifts;
        /**
         * Its element type lives elsewhere in this package. Like activityGifts, the list is stored
         * by reference and is null until set.
         */
        private List<GiftNoticeBean> giftNotices;

        public String getExplainUrl() {
            return explainUrl;
        }

        public void setExplainUrl(String explainUrl) {
            this.explainUrl = explainUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getLeftSeconds() {
            return leftSeconds;
        }

        public void setLeftSeconds(int leftSeconds) {
            this.leftSeconds = leftSeconds;
        }

        public String getPopBtnName() {
            return popBtnName;
        }

        public void setPopBtnName(String popBtnName) {
            this.popBtnName = popBtnName;
        }

        public String getPopImgUrl() {
            return popImgUrl;
        }

        public void setPopImgUrl(String popImgUrl) {
            this.popImgUrl = popImgUrl;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSuccessBtnName() {
            return successBtnName;
        }

        public void setSuccessBtnName(String successBtnName) {
            this.successBtnName = successBtnName;
        }

        public String getSuccessSubText() {
            return successSubText;
        }

        public void setSuccessSubText(String successSubText) {
            this.successSubText = successSubText;
        }

        public String getSuccessText() {
            return successText;
        }

        public void setSuccessText(String successText) {
            this.successText = successText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ActivityGiftsBean> getActivityGifts() {
            return activityGifts;
        }

        public void setActivityGifts(List<ActivityGiftsBean> activityGifts) {
            this.activityGifts = activityGifts;
        }

        public List<GiftNoticeBean> getGiftNotices() {
            return giftNotices;
        }

        public void setGiftNotices(List<GiftNoticeBean> giftNotices) {
            this.giftNotices = giftNotices;
        }

        /**
         * Element type of activityGifts: four Strings and two ints. It is static, so it needs no
         * outer BottomActivitiesBean instance.
         */
        public static class ActivityGiftsBean implements Serializable {
            /**
             * Text only; no coin amount is computed or parsed from it here.
             */
            private String coinAmountText;
            private String label;
            private String name;
            private String normalUrl;
            /**
             * num and showType read 0 when never set, so a 0 cannot be told apart from a missing
             * value.
             */
            private int num;
            private int showType;

            public String getCoinAmountText() {
                return coinAmountText;
            }

            public void setCoinAmountText(String coinAmountText) {
                this.coinAmountText = coinAmountText;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNormalUrl() {
                return normalUrl;
            }

            public void setNormalUrl(String normalUrl) {
                this.normalUrl = normalUrl;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }
        }

    }
}
