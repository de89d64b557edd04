package com.briveren.weilian.nimkit.extension;

import android.text.TextUtils;

import com.briveren.weilian.R;

/**
 * 红包消息
 */
public class MsgViewHolderWallet extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        WalletAttachment attachment = (WalletAttachment) message.getAttachment();
        ivImg.setImageResource(R.drawable.bg_text_red_half_shape);
        String content = TextUtils.isEmpty(attachment.getContent()) ? "恭喜发财，大吉大利" : attachment.getContent();
        tvText.setText(content + "\n红包 " + attachment.getAmount() + "元");
    }
}
