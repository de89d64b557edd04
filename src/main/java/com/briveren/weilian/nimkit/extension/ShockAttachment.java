package com.briveren.weilian.nimkit.extension;

/**
 * 窗口震动消息：发送者的性别（1 男）与收到时弹窗（ShockPop）的内容。
 */
public class ShockAttachment extends CustomAttachment {
    private int sex;
    private String accountId;
    private String avatarGif;
    private String popText;
    private String popBtnName;
    private String realPersonAuthStatus;

    public ShockAttachment() {
        super(TYPE_SHOCK);
    }

    public ShockAttachment(int sex, String accountId, String avatarGif, String popText, String popBtnName,
                           String realPersonAuthStatus) {
        this();
        this.sex = sex;
        this.accountId = accountId;
        this.avatarGif = avatarGif;
        this.popText = popText;
        this.popBtnName = popBtnName;
        this.realPersonAuthStatus = realPersonAuthStatus;
    }

    public int getSex() {
        return sex;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatarGif() {
        return avatarGif;
    }

    public String getPopText() {
        return popText;
    }

    public String getPopBtnName() {
        return popBtnName;
    }

    public String getRealPersonAuthStatus() {
        return realPersonAuthStatus;
    }
}
