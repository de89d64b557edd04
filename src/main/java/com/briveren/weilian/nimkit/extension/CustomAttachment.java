/*
 * Base for custom message attachments. Each subclass passes its type to the package-private
 * constructor, and toJson puts the Gson tree of the subclass's fields under data, next to that
 * type. The send flag is ignored, so sending and storing produce the same JSON.
 */
package com.briveren.weilian.nimkit.extension;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的公共部分。JSON 形式为 {"type":类型,"data":{字段}}，由 NimCustomAttachParser 按类型还原。
 */
public abstract class CustomAttachment implements MsgAttachment {
    // 自定义消息类型（收发双方约定，只在这里定义）
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_SHOCK = 2;
    public static final int TYPE_SEND_WECHAT = 3;
    public static final int TYPE_SNAP_CHAT = 4;
    public static final int TYPE_TIPS = 5;
    public static final int TYPE_WALLET = 6;
    public static final int TYPE_WALLET_TIPS = 7;
    public static final int TYPE_WX_ALERT = 8;
    public static final int TYPE_DIALOG_GUIDE = 9;

    static final Gson GSON = new Gson();

    /**
     * transient keeps Gson from writing type inside data, so it appears only at the top level.
     */
    private final transient int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", GSON.toJsonTree(this));
        return json.toString();
    }
}
