/*
 * Wraps a list of coupons, each with display strings, an emphasis flag, an amount kept as text and
 * an int type. The outer bean only stores and returns the list; no filtering or ordering happens
 * here.
 */
package com.briveren.weilian.model;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    public static class CouponsBean implements Serializable {
        private String tag;
        private String text;
        private String expText;
        /**
         * Defaults to false when unset.
         */
        private boolean checkStrong;
        /**
         * The amount is text, so any arithmetic on it needs a parse by the caller.
         */
        private String amount;
        /**
         * An unset type stays 0, which matches neither listed value, so code that branches on 1 or
         * 2 falls through for it.
         */
        private int type;  // 1 会员，2 访问权限

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getExpText() {
            return expText;
        }

        public void setExpText(String expText) {
            this.expText = expText;
        }

        public boolean isCheckStrong() {
            return checkStrong;
        }

        public void setCheckStrong(boolean checkStrong) {
            this.checkStrong = checkStrong;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
