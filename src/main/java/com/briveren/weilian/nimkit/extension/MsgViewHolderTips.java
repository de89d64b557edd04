package com.briveren.weilian.nimkit.extension;

/**
 * 提示类自定义消息
 */
public class MsgViewHolderTips extends MsgViewHolderTip {

    @Override
    protected CharSequence getTipText() {
        return ((TipsAttachment) message.getAttachment()).getContent();
    }
}
