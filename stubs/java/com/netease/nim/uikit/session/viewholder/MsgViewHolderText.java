// Stand-in for the NetEase IM UIKit: shows the text of a message (also of tips and of kinds with no holder).
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        TextView text = new TextView(context);
        text.setPadding(dp(10), dp(8), dp(10), dp(8));
        return text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) contentView;
    }

    @Override
    protected void bindContentView() {
        boolean tip = isMiddleItem();
        bodyTextView.setTextSize(tip ? 12 : 16);
        bodyTextView.setTextColor(tip ? Color.GRAY : Color.BLACK);
        MoonUtil.identifyFaceExpression(context, bodyTextView, message.getContent(), ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }
}
