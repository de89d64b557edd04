package com.briveren.weilian.nimkit.extension;

/**
 * 红包领取提示
 */
public class MsgViewHolderWalletTips extends MsgViewHolderTip {

    @Override
    protected CharSequence getTipText() {
        // 1：自己发的红包已被领取；其它：收到的红包已自动领取
        return ((WalletTipsAttachment) message.getAttachment()).getTipsType() == 1
                ? "你的红包已被对方领取" : "红包已自动领取，已存入钱包";
    }
}
