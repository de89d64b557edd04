/*
 * Account id, nickname and head image with getters only; with no setter or constructor, the fields
 * stay null unless deserialization or reflection fills them.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Flash (video) chat info.
 */
public class VideoVoBean implements Serializable {
    private String accountId;
    private String nickName;
    private String headImg;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
