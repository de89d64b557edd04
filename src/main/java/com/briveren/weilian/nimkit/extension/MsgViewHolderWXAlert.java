package com.briveren.weilian.nimkit.extension;

import android.graphics.Color;

/**
 * 微信防骗警告，红字
 */
public class MsgViewHolderWXAlert extends MsgViewHolderTip {

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
        tvTip.setTextColor(Color.parseColor("#EE4C4A"));
    }

    @Override
    protected CharSequence getTipText() {
        return ((WxAlertAttachment) message.getAttachment()).getContent();
    }
}
