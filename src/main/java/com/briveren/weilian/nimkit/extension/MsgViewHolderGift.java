package com.briveren.weilian.nimkit.extension;

import com.bumptech.glide.Glide;

/**
 * 礼物消息
 */
public class MsgViewHolderGift extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        Glide.with(ivImg).load(attachment.getGiftUrl()).into(ivImg);
        tvText.setText((isReceivedMessage() ? "送你一个" : "送出一个") + attachment.getGiftName());
    }
}
