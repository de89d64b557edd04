/*
 * Settings for a VIP purchase popup: a type code, a close value, carousel, retain and notice
 * flags, authority and product lists, coupon fields, preferential offer fields and four success
 * popup beans of distinct types. Accessors only store and return references, with no checks. The
 * int type reads 0, the booleans read false and every object field reads null until set. Nothing
 * here chooses which success popup applies.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class VipPopDtoBean implements Serializable {
    /**
     * Returned as is; no set of allowed values is checked here.
     */
    private int type;
    /**
     * close is a string, not a boolean, and is returned unparsed.
     */
    private String close;
    private boolean autoCarousel;
    private boolean showRetain;
    private boolean showNotices;
    /**
     * Both lists are stored as given, so a null or empty list reaches callers unchanged.
     */
    private List<AuthorityBean> authorities;
    private List<VipProductBean> vipProducts;
    /**
     * The three coupon fields are independent: nothing keeps couponId, couponAmount and couponText
     * set together.
     */
    private String couponId;
    private String couponAmount;
    private String couponText;
    private String preferentialIcon;
    private String preferentialText;
    /**
     * Held as a string, so any countdown must parse it first; a null or non-numeric value is not
     * caught here.
     */
    private String preferentialLeftSeconds;
    /**
     * Serializing an instance needs each non-null nested bean, and each list element, to be
     * serializable as well.
     */
    private SuccessPop1Bean successPop1;
    private SuccessPop2Bean successPop2;
    private SuccessPop3Bean successPop3;
    private SuccessPop4Bean successPop4;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public boolean isAutoCarousel() {
        return autoCarousel;
    }

    public void setAutoCarousel(boolean autoCarousel) {
        this.autoCarousel = autoCarousel;
    }

    public boolean isShowRetain() {
        return showRetain;
    }

    public void setShowRetain(boolean showRetain) {
        this.showRetain = showRetain;
    }

    public boolean isShowNotices() {
        return showNotices;
    }

    public void setShowNotices(boolean showNotices) {
        this.showNotices = showNotices;
    }

    public List<AuthorityBean> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(List<AuthorityBean> authorities) {
        this.authorities = authorities;
    }

    public List<VipProductBean> getVipProducts() {
        return vipProducts;
    }

    public void setVipProducts(List<VipProductBean> vipProducts) {
        this.vipProducts = vipProducts;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getPreferentialIcon() {
        return preferentialIcon;
    }

    public void setPreferentialIcon(String preferentialIcon) {
        this.preferentialIcon = preferentialIcon;
    }

    public String getPreferentialText() {
        return preferentialText;
    }

    public void setPreferentialText(String preferentialText) {
        this.preferentialText = preferentialText;
    }

    public String getPreferentialLeftSeconds() {
        return preferentialLeftSeconds;
    }

    public void setPreferentialLeftSeconds(String preferentialLeftSeconds) {
        this.preferentialLeftSeconds = preferentialLeftSeconds;
    }

    public SuccessPop1Bean getSuccessPop1() {
        return successPop1;
    }

    public void setSuccessPop1(SuccessPop1Bean successPop1) {
        this.successPop1 = successPop1;
    }

    public SuccessPop2Bean getSuccessPop2() {
        return successPop2;
    }

    public void setSuccessPop2(SuccessPop2Bean successPop2) {
        this.successPop2 = successPop2;
    }

    public SuccessPop3Bean getSuccessPop3() {
        return successPop3;
    }

    public void setSuccessPop3(SuccessPop3Bean successPop3) {
        this.successPop3 = successPop3;
    }

    public SuccessPop4Bean getSuccessPop4() {
        return successPop4;
    }

    public void setSuccessPop4(SuccessPop4Bean successPop4) {
        this.successPop4 = successPop4;
    }
}
