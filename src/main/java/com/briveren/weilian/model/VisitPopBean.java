/*
 * Holds a popup's product id, title, content, text, amount, button name, right image, coupon id
 * and coupon amount, all as strings. Accessors only store and return them, with no parsing or
 * checks, and each reads null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Visit right purchase popup info: the product, its price, the user's best coupon and a visitor
 * avatar as teaser.
 */
public class VisitPopBean implements Serializable {
    private String productId;
    private String title;
    private String content;
    private String text;
    /**
     * amount and couponAmount are strings, so any arithmetic on them needs parsing by the caller,
     * which must also handle null or non-numeric text.
     */
    private String amount;
    private String buttonName;
    private String rightImage;
    /**
     * couponId and couponAmount are set independently; nothing here keeps them consistent or
     * checks that a coupon exists.
     */
    private String couponId;
    private String couponAmount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getRightImage() {
        return rightImage;
    }

    public void setRightImage(String rightImage) {
        this.rightImage = rightImage;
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
}
