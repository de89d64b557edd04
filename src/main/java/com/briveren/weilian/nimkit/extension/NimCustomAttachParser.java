package com.briveren.weilian.nimkit.extension;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 把自定义消息的 JSON（见 CustomAttachment）按类型还原成附件；未知类型或格式不对时返回 null。
 */
public class NimCustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JsonObject json = JsonParser.parseString(attach).getAsJsonObject();
            Class<? extends CustomAttachment> clazz = classOf(json.get("type").getAsInt());
            return clazz == null ? null : CustomAttachment.GSON.fromJson(json.get("data"), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Class<? extends CustomAttachment> classOf(int type) {
        switch (type) {
            case CustomAttachment.TYPE_GIFT:
                return GiftAttachment.class;
            case CustomAttachment.TYPE_SHOCK:
                return ShockAttachment.class;
            case CustomAttachment.TYPE_SEND_WECHAT:
                return SendWeChatAttachment.class;
            case CustomAttachment.TYPE_SNAP_CHAT:
                return SnapChatAttachment.class;
            case CustomAttachment.TYPE_TIPS:
                return TipsAttachment.class;
            case CustomAttachment.TYPE_WALLET:
                return WalletAttachment.class;
            case CustomAttachment.TYPE_WALLET_TIPS:
                return WalletTipsAttachment.class;
            case CustomAttachment.TYPE_WX_ALERT:
                return WxAlertAttachment.class;
            case CustomAttachment.TYPE_DIALOG_GUIDE:
                return DialogGuideAttachment.class;
            default:
                return null;
        }
    }
}
