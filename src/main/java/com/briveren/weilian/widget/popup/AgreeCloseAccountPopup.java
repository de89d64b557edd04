/*
 * Fills the agreement dialog's package-private constructor with account-closing texts, and back
 * press stays disabled, so one of the two buttons must be chosen.
 */
package com.briveren.weilian.widget.popup;

import android.content.Context;

/**
 * 注销账号确认弹框：同意按钮为"我再想想"，取消按钮才是确认注销
 */
public class AgreeCloseAccountPopup extends AgreeMentPopup {

    public AgreeCloseAccountPopup(Context context) {
        super(context, "确认注销账号？",
                "注销后，账号的资料、聊天记录、会员和金币等都将清空且无法恢复。",
                "我再想想", "确认注销");
    }
}
