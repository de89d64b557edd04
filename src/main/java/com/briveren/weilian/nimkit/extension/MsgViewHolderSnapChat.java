package com.briveren.weilian.nimkit.extension;

import android.app.Dialog;
import android.widget.ImageView;

import com.briveren.weilian.R;
import com.briveren.weilian.nimkit.message.CustomMessageListPanelEx;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 阅后即焚消息：接收方点击后全屏查看一次，关闭即删除该消息
 */
public class MsgViewHolderSnapChat extends MsgViewHolderCard {

    @Override
    protected void bindContentView() {
        if (isReceivedMessage()) {
            ivImg.setImageResource(R.drawable.nim_message_plus_snapchat_selector);
            tvText.setText("阅后即焚照片，点击查看");
        } else {
            Glide.with(ivImg).load(((SnapChatAttachment) message.getAttachment()).getPath()).into(ivImg);
            tvText.setText("阅后即焚照片");
        }
    }

    @Override
    protected void onItemClick() {
        if (!isReceivedMessage()) {
            return;
        }
        IMMessage burnt = message;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        Glide.with(image).load(((SnapChatAttachment) burnt.getAttachment()).getPath()).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.setOnDismissListener(d -> {
            NIMClient.getService(MsgService.class).deleteChattingHistory(burnt);
            CustomMessageListPanelEx panel = getPanel();
            if (panel != null) {
                panel.removeMessage(burnt);
            }
        });
        dialog.show();
    }
}
