/*
 * Unlike the other three popup beans, holds no image url and adds a coupon list typed with
 * CouponBean.CouponsBean, the same element type that UserInfoBean's MyCouponPageBean uses.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the fourth popup after buying VIP, with the coupons the purchase brought.
 */
public class SuccessPop4Bean implements Serializable {
    private String title;
    private String content;
    private String buttonName;
    /**
     * Stored and returned by reference; serializing this bean also serializes every coupon, so
     * each element's runtime class must support serialization.
     */
    private List<CouponBean.CouponsBean> coupons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public List<CouponBean.CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean.CouponsBean> coupons) {
        this.coupons = coupons;
    }
}
