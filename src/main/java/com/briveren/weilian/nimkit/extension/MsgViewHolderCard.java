package com.briveren.weilian.nimkit.extension;

import android.widget.ImageView;
import android.widget.TextView;

import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.message.CustomMessageListPanelEx;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 卡片式自定义消息（图标 + 文字）的公共部分；会员的消息用会员气泡。
 */
public abstract class MsgViewHolderCard extends MsgViewHolderBase {
    protected ImageView ivImg;
    protected TextView tvText;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_card;
    }

    @Override
    protected void inflateContentView() {
        ivImg = findViewById(R.id.iv_msg_card_img);
        tvText = findViewById(R.id.tv_msg_card_text);
    }

    @Override
    protected int leftBackground() {
        return bubble(false);
    }

    @Override
    protected int rightBackground() {
        return bubble(true);
    }

    private int bubble(boolean mine) {
        CustomMessageListPanelEx panel = getPanel();
        return panel != null && panel.isVip(mine) ? R.drawable.nim_msg_bubble_vip : R.drawable.nim_msg_bubble;
    }

    /**
     * 所在的消息列表面板；不在单聊页面时为 null
     */
    protected CustomMessageListPanelEx getPanel() {
        return CustomMessageListPanelEx.of(adapter);
    }
}
