package com.briveren.weilian.nimkit.extension;

import com.briveren.weilian.R;
import com.briveren.weilian.listener.imp.WeChatContactImp;
import com.briveren.weilian.nimkit.message.CustomMessageListPanelEx;

/**
 * 发来微信号的消息；允许查看微信时，点击收到的消息走查看流程
 */
public class MsgViewHolderWeChat extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        ivImg.setImageResource(R.drawable.icon_wechat_msg);
        CustomMessageListPanelEx panel = getPanel();
        if (isReceivedMessage() && panel != null && panel.getVxNumber() != null) {
            tvText.setText("微信号：" + panel.getVxNumber());
        } else if (isReceivedMessage()) {
            tvText.setText(canView() ? "发来了微信号，点击查看" : "发来了微信号");
        } else {
            tvText.setText("快来加我微信好友～");
        }
    }

    @Override
    protected void onItemClick() {
        if (isReceivedMessage() && canView()) {
            new WeChatContactImp().getContactWeChatNum(adapter.getContainer().activity, message.getSessionId());
        }
    }

    private boolean canView() {
        CustomMessageListPanelEx panel = getPanel();
        return panel != null && panel.isViewVx();
    }
}
