package com.briveren.weilian.nimkit.extension;

/**
 * 红包消息：金额与祝福语。
 */
public class WalletAttachment extends CustomAttachment {
    private String amount;
    private String content;

    public WalletAttachment() {
        super(TYPE_WALLET);
    }

    public WalletAttachment(String amount, String content) {
        this();
        this.amount = amount;
        this.content = content;
    }

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }
}
