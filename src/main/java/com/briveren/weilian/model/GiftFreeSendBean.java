/*
 * Adds four display strings, an explanation, a title, a subtitle and a button label, to the gift
 * data inherited from GiftVoBean. Each is null until set and is read back as is.
 */
package com.briveren.weilian.model;

/**
 * A free gift offered in the chat; the gift itself comes from GiftVoBean.
 */
public class GiftFreeSendBean extends GiftVoBean {
    private String nameExplane;
    private String title;
    private String subTitle;
    /**
     * Holds the button label only; no action is attached to it here.
     */
    private String buttonName;

    public String getNameExplane() {
        return nameExplane;
    }

    public void setNameExplane(String nameExplane) {
        this.nameExplane = nameExplane;
    }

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

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
