/*
 * Adds three Strings, accountId, avatarGif and nickName, to whatever LoatheType holds. Each has a
 * plain getter and setter that read or write the field directly, and all three stay null until
 * set.
 */
package com.briveren.weilian.model;

public class LoatheUserBean extends LoatheType{
    private String accountId;
    private String avatarGif;
    private String nickName;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public void setAvatarGif(String avatarGif) {
        this.avatarGif = avatarGif;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
