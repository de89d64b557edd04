package com.briveren.weilian.nimkit.extension;

/**
 * 本地插入的红包提示：1 自己发的红包已被领取，2 收到的红包已自动领取。
 */
public class WalletTipsAttachment extends CustomAttachment {
    private int tipsType;

    public WalletTipsAttachment() {
        super(TYPE_WALLET_TIPS);
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }
}
