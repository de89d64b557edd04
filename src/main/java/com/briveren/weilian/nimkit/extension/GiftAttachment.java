package com.briveren.weilian.nimkit.extension;

/**
 * 礼物消息：送出的礼物名称与图标。
 */
public class GiftAttachment extends CustomAttachment {
    private String giftName;
    private String giftUrl;

    public GiftAttachment() {
        super(TYPE_GIFT);
    }

    public GiftAttachment(String giftName, String giftUrl) {
        this();
        this.giftName = giftName;
        this.giftUrl = giftUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}
