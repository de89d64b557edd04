/*
 * Carries a title, subtitle, gift text, gift image url and button label as independent strings,
 * each null until set. Because every field is a String, the whole bean goes through Java
 * serialization with nothing else to make serializable.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class GiveGiftBean implements Serializable {
    private String title;
    private String subTitle;
    private String giftText;
    private String giftImgUrl;
    private String buttonName;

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

    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
