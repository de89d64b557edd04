/*
 * Carries popup copy: a banner image reference, a count description, and labels for a use button,
 * its subtitle and a cancel button. Every field is a plain string, set and read as is with no
 * checks, and stays null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class CheckWechatBean implements Serializable {
    private String bannerUrl;
    private String numDesc;
    /**
     * useButtonName and useButtonSub are separate strings, so one may be set without the other.
     */
    private String useButtonName;
    private String useButtonSub;
    private String cancelButtonName;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getNumDesc() {
        return numDesc;
    }

    public void setNumDesc(String numDesc) {
        this.numDesc = numDesc;
    }

    public String getUseButtonName() {
        return useButtonName;
    }

    public void setUseButtonName(String useButtonName) {
        this.useButtonName = useButtonName;
    }

    public String getUseButtonSub() {
        return useButtonSub;
    }

    public void setUseButtonSub(String useButtonSub) {
        this.useButtonSub = useButtonSub;
    }

    public String getCancelButtonName() {
        return cancelButtonName;
    }

    public void setCancelButtonName(String cancelButtonName) {
        this.cancelButtonName = cancelButtonName;
    }
}
