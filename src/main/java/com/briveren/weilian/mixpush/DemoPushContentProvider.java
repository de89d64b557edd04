/*
 * Gives the IM SDK the push text and payload for each outgoing message. Custom attachments get a
 * short bracketed summary. Every message also carries the sender's own account id, the session
 * type and the sender's avatar, so the receiving device can open the matching chat.
 */
package com.briveren.weilian.mixpush;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.nimkit.extension.GiftAttachment;
import com.briveren.weilian.nimkit.extension.SendWeChatAttachment;
import com.briveren.weilian.nimkit.extension.ShockAttachment;
import com.briveren.weilian.nimkit.extension.SnapChatAttachment;
import com.briveren.weilian.nimkit.extension.WalletAttachment;
import com.netease.nim.uikit.listener.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 发出消息的推送文案与推送附带数据。
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    /**
     * 自定义消息给出摘要；其它消息返回 null，用 SDK 默认文案
     */
    @Override
    public String getPushContent(IMMessage message) {
        // Checked in instanceof order; a message with no attachment or a non-custom one falls
        // through to null.
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof GiftAttachment) {
            return "[礼物]" + ((GiftAttachment) attachment).getGiftName();
        } else if (attachment instanceof ShockAttachment) {
            return "[窗口震动]";
        } else if (attachment instanceof SendWeChatAttachment) {
            return "发来了微信号";
        } else if (attachment instanceof SnapChatAttachment) {
            return "[阅后即焚]";
        } else if (attachment instanceof WalletAttachment) {
            return "[红包]";
        }
        return null;
    }

    /**
     * 厂商推送点击时打开的会话（对方那边的会话 ID 就是发送者账号），以及发送者头像（回复弹窗用）
     */
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID, MyApplication.getUserAccountId());
        // The session type's int value is put as a String, e.g. a value of 0 becomes "0".
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_TYPE, String.valueOf(message.getSessionType().getValue()));
        payload.put("avatarGif", MyApplication.getUserHead());
        return payload;
    }
}
