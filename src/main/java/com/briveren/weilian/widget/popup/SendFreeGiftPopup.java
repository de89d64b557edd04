/*
 * Adds no behavior: the public constructor passes the other user's id and the gift bean unchanged
 * to FreeGiftPopup.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;

import com.briveren.weilian.model.GiftFreeSendBean;

/**
 * 聊天里送对方免费礼物：即 FreeGiftPopup 的赠送模式（/gift/bagGive，成功后通知 OnBeanExecuteListener）
 */
public class SendFreeGiftPopup extends FreeGiftPopup {

    public SendFreeGiftPopup(Context context, String otherUserId, GiftFreeSendBean bean) {
        super(context, otherUserId, bean);
    }
}
