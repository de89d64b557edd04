package com.briveren.weilian.nimkit.extension;

import com.briveren.weilian.R;

/**
 * 窗口震动消息
 */
public class MsgViewHolderShock extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        ShockAttachment attachment = (ShockAttachment) message.getAttachment();
        ivImg.setImageResource(R.drawable.message_plus_shock_selector);
        if (isReceivedMessage()) {
            // 性别 1 用“他”，其它用“她”
            tvText.setText((attachment.getSex() == 1 ? "他" : "她") + "发来一个窗口震动");
        } else {
            tvText.setText("发送了一个窗口震动");
        }
    }
}
