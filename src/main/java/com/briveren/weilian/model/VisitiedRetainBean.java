/*
 * Same fields as VipRetainBean (title, text, button name and a coupon list), but with setters, so
 * instances can also be built and filled in code.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class VisitiedRetainBean implements Serializable {
    private String title;
    private String text;
    private String btnName;
    /**
     * Stored without copying; serializing needs the CouponBean.CouponsBean elements to be
     * serializable too.
     */
    private List<CouponBean.CouponsBean> coupons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public List<CouponBean.CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean.CouponsBean> coupons) {
        this.coupons = coupons;
    }
}
