package com.briveren.weilian.nimkit.extension;

import android.widget.TextView;

import com.briveren.weilian.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 居中的提示消息（云信 tip 消息）；提示类自定义消息的公共部分
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView tvTip;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_tip;
    }

    @Override
    protected void inflateContentView() {
        tvTip = findViewById(R.id.tv_msg_tip_text);
    }

    @Override
    protected void bindContentView() {
        tvTip.setText(getTipText());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    protected CharSequence getTipText() {
        return message.getContent();
    }
}
