/*
 * Holds two basic user fields, an audit status and an avatar reference, both strings that stay
 * null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class BasicDataBean implements Serializable {
    /**
     * The status is raw text; no set of allowed values is enforced here.
     */
    private String userAuditStatus;
    private String avatarGif;

    public String getUserAuditStatus() {
        return userAuditStatus;
    }

    public void setUserAuditStatus(String userAuditStatus) {
        this.userAuditStatus = userAuditStatus;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }
}
