// Part of the NetEase IM SDK stand-in: the one IMMessage class.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Fields are package-visible so MsgService, IMCloud and MessageBuilder set them directly. A new
 * message is outgoing, sending, stamped with the current time and given a random UUID. copy clones
 * it with its own push payload map, and rebuilds a custom attachment from its JSON when a parser
 * is registered.
 */
class MessageImpl implements IMMessage, Cloneable {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgTypeEnum msgType;
    MsgStatusEnum status = MsgStatusEnum.sending;
    String content;
    MsgAttachment attachment;
    long time = System.currentTimeMillis();
    String pushContent;
    Map<String, Object> pushPayload;
    CustomMessageConfig config;

    /**
     * A copy as the store or the wire gives it back: a custom attachment goes through its JSON and the
     * parser the app registered.
     */
    MessageImpl copy() {
        try {
            MessageImpl copy = (MessageImpl) super.clone();
            if (pushPayload != null) {
                copy.pushPayload = new HashMap<>(pushPayload);
            }
            if (msgType == MsgTypeEnum.custom && attachment != null && MsgService.parser != null) {
                copy.attachment = MsgService.parser.parse(attachment.toJson(false));
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    boolean countsUnread() {
        return direct == MsgDirectionEnum.In && (config == null || config.enableUnreadCount);
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return fromNick; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public String getContent() { return content; }
    @Override public void setContent(String content) { this.content = content; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public long getTime() { return time; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
}
