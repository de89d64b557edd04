/*
 * Title, text, button name and coupon list, with getters only; without setters or a constructor,
 * the fields stay null unless deserialization or reflection fills them.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

/**
 * VIP retain popup info.
 */
public class VipRetainBean implements Serializable {
    private String title;
    private String text;
    private String btnName;
    private List<CouponBean.CouponsBean> coupons;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBtnName() {
        return btnName;
    }

    public List<CouponBean.CouponsBean> getCoupons() {
        return coupons;
    }
}
