/*
 * Holds a text, an avatar, a popup text and button label, an auth status string and an account id,
 * with plain accessors and no checks.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class ShockPopBean implements Serializable {

    private String text;
    private String avatarGif;
    /**
     * Separate from text, so either one may be set without the other.
     */
    private String popText;
    private String popBtnName;
    /**
     * A String, not a boolean, so a missing status is null and callers compare its text.
     */
    private String realPersonAuthStatus;
    /**
     * Stored as text, so ids must be compared with equals, not ==.
     */
    private String accountId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public String getPopText() {
        return popText;
    }

    public void setPopText(String popText) {
        this.popText = popText;
    }

    public String getPopBtnName() {
        return popBtnName;
    }

    public void setPopBtnName(String popBtnName) {
        this.popBtnName = popBtnName;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }

    public void setRealPersonAuthStatus(String realPersonAuthStatus) {
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
