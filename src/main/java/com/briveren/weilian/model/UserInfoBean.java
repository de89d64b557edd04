/*
 * Carries one user's profile data in a single tree: identity and body fields, hometown codes,
 * signature, labels and photos, several audit and verification statuses, VIP state and texts,
 * pocket balance, background image state, visit counts, lit medals, and nested beans for visits, a
 * banner, coupons, recommendation acceleration and vmessage authentication. Every nested class is
 * a static member that implements Serializable, so the whole profile serializes together as long
 * as the runtime lists and the CouponBean.CouponsBean elements support it. Unset objects read as
 * null, ints as 0 and booleans as false, so a missing value cannot be told apart from a real zero
 * or false.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    private String nickName;
    private String sex;
    private String age;
    /**
     * Birthday and age are stored separately as text; nothing here derives one from the other, so
     * they can disagree if only one is set.
     */
    private String birthday;
    private String constellation;
    /**
     * Ints here, while RegisterInfoHolder keeps height and weight as Strings; copying between them
     * needs Integer parsing, which throws NumberFormatException on empty or non-numeric text.
     */
    private int height;
    private int weight;
    private String education;
    /**
     * income and incomeName are independent strings; setting one does not update the other.
     */
    private String income;
    private String incomeName;
    private String profession;
    /**
     * Hometown is stored as two int codes defaulting to 0, so a reader cannot tell a missing value
     * from a code of 0.
     */
    private int homeProvince;
    private int homeCity;
    private String personalSignature;
    /**
     * Both lists are stored and returned by reference, so adding to the returned list changes this
     * bean without any setter call.
     */
    private List<String> personalLabel;
    private List<String> userPhoto;
    /**
     * Statuses use mixed types: userAuditStatus, nickNameStatus and integrity are ints, while
     * realPersonAuthStatus and backgroundStatus are Strings, so each is compared in its own way
     * (== for the ints, equals for the Strings).
     */
    private int userAuditStatus;
    private int nickNameStatus;
    private int integrity;
    /**
     * The status and its display name are set separately, and nothing keeps them in step.
     */
    private String realPersonAuthStatus;
    private String realPersonAuthStatusName;
    /**
     * Boolean here, while HomeBean holds vipStatus as a String, so the two cannot be assigned to
     * each other directly.
     */
    private boolean vipStatus;
    /**
     * vipShowType is an int defaulting to 0 and is independent of vipStatus; the deadline, label
     * and text that follow are strings that stay null until set.
     */
    private int vipShowType;
    private String vipDeadline;
    private String vipLabel;
    private String vipText;
    /**
     * Balance is text; to test it against zero, parse it, since "0.00" and "0" differ as strings.
     */
    private String pocketBalance;
    private String zeroPocketDesc;
    /**
     * Background image, status and failure text are three separate strings; nothing here ties the
     * failure text to a particular status value.
     */
    private String backgroundImage;
    private String backgroundStatus;
    private String backgroundFailText;
    /**
     * Visit counts default to 0, and nothing here enforces newVisitedNum being at most
     * allVisitedNum.
     */
    private int allVisitedNum;
    private int newVisitedNum;
    /**
     * A flag separate from vmessageAuthInfo; it is false by default, and nothing keeps it in step
     * with whether vmessageAuthInfo is set.
     */
    private boolean showVmessage;
    /**
     * Same MedalBean type as HomeBean.medals, so medal display code can take either list.
     */
    private List<MedalBean> lightMedalDtoList;
    private List<VisitedMsgsBean> visitedMsgs;
    private BannerBean banner;
    /**
     * Coupons come wrapped in MyCouponPageBean rather than as a direct list, so readers go through
     * getMyCouponPage().getCoupons() and check both levels for null.
     */
    private MyCouponPageBean myCouponPage;
    private AccelerateRecommendInfoBean accelerateRecommendInfo;
    private VmessageAuthInfoBean vmessageAuthInfo;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(int homeProvince) {
        this.homeProvince = homeProvince;
    }

    public int getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(int homeCity) {
        this.homeCity = homeCity;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public List<String> getPersonalLabel() {
        return personalLabel;
    }

    public void setPersonalLabel(List<String> personalLabel) {
        this.personalLabel = personalLabel;
    }

    public List<String> getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(List<String> userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUserAuditStatus() {
        return userAuditStatus;
    }

    public void setUserAuditStatus(int userAuditStatus) {
        this.userAuditStatus = userAuditStatus;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public String getRealPersonAuthStatusName() {
        return realPersonAuthStatusName;
    }

    public void setRealPersonAuthStatusName(String realPersonAuthStatusName) {
        this.realPersonAuthStatusName = realPersonAuthStatusName;
    }

    public boolean isVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipShowType() {
        return vipShowType;
    }

    public void setVipShowType(int vipShowType) {
        this.vipShowType = vipShowType;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public String getVipLabel() {
        return vipLabel;
    }

    public void setVipLabel(String vipLabel) {
        this.vipLabel = vipLabel;
    }

    public String getVipText() {
        return vipText;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public String getPocketBalance() {
        return pocketBalance;
    }

    public void setPocketBalance(String pocketBalance) {
        this.pocketBalance = pocketBalance;
    }

    public String getZeroPocketDesc() {
        return zeroPocketDesc;
    }

    public void setZeroPocketDesc(String zeroPocketDesc) {
        this.zeroPocketDesc = zeroPocketDesc;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundStatus() {
        return backgroundStatus;
    }

    public void setBackgroundStatus(String backgroundStatus) {
        this.backgroundStatus = backgroundStatus;
    }

    public String getBackgroundFailText() {
        return backgroundFailText;
    }

    public void setBackgroundFailText(String backgroundFailText) {
        this.backgroundFailText = backgroundFailText;
    }

    public int getAllVisitedNum() {
        return allVisitedNum;
    }

    public void setAllVisitedNum(int allVisitedNum) {
        this.allVisitedNum = allVisitedNum;
    }

    public int getNewVisitedNum() {
        return newVisitedNum;
    }

    public void setNewVisitedNum(int newVisitedNum) {
        this.newVisitedNum = newVisitedNum;
    }

    public boolean isShowVmessage() {
        return showVmessage;
    }

    public void setShowVmessage(boolean showVmessage) {
        this.showVmessage = showVmessage;
    }

    public List<MedalBean> getLightMedalDtoList() {
        return lightMedalDtoList;
    }

    public void setLightMedalDtoList(List<MedalBean> lightMedalDtoList) {
        this.lightMedalDtoList = lightMedalDtoList;
    }

    public List<VisitedMsgsBean> getVisitedMsgs() {
        return visitedMsgs;
    }

    public void setVisitedMsgs(List<VisitedMsgsBean> visitedMsgs) {
        this.visitedMsgs = visitedMsgs;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public MyCouponPageBean getMyCouponPage() {
        return myCouponPage;
    }

    public void setMyCouponPage(MyCouponPageBean myCouponPage) {
        this.myCouponPage = myCouponPage;
    }

    public AccelerateRecommendInfoBean getAccelerateRecommendInfo() {
        return accelerateRecommendInfo;
    }

    public void setAccelerateRecommendInfo(AccelerateRecommendInfoBean accelerateRecommendInfo) {
        this.accelerateRecommendInfo = accelerateRecommendInfo;
    }

    public VmessageAuthInfoBean getVmessageAuthInfo() {
        return vmessageAuthInfo;
    }

    public void setVmessageAuthInfo(VmessageAuthInfoBean vmessageAuthInfo) {
        this.vmessageAuthInfo = vmessageAuthInfo;
    }

    /**
     * Pairs one image url with a goto url; both are null until set.
     */
    public static class BannerBean implements Serializable {
        private String imgUrl;
        private String gotoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }
    }

    /**
     * Holds only the coupon list, whose elements are the same CouponBean.CouponsBean type
     * SuccessPop4Bean uses.
     */
    public static class MyCouponPageBean implements Serializable {
        private List<CouponBean.CouponsBean> coupons;

        public List<CouponBean.CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponBean.CouponsBean> coupons) {
            this.coupons = coupons;
        }
    }

    public static class AccelerateRecommendInfoBean implements Serializable {
    }

    public static class VisitedMsgsBean implements Serializable {
    }

    public static class VmessageAuthInfoBean implements Serializable {
        /**
         * authStatus is an int defaulting to 0, while authVMessage, vmessage and desc are
         * independent strings; nothing here links a text to a particular status.
         */
        private int authStatus;
        private String authVMessage;
        private String vmessage;
        private String desc;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public String getAuthVMessage() {
            return authVMessage;
        }

        public void setAuthVMessage(String authVMessage) {
            this.authVMessage = authVMessage;
        }

        public String getVmessage() {
            return vmessage;
        }

        public void setVmessage(String vmessage) {
            this.vmessage = vmessage;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
