// Stand-in for the NetEase IM SDK: makes outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;

/**
 * Each factory builds a new MessageImpl through create, which sets the logged-in account as sender
 * and that user's stored name as nick, or the account itself when no user info is stored. The
 * typed factories then add the text, attachment or time.
 */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        MessageImpl m = create(sessionId, sessionType, MsgTypeEnum.text, null);
        m.content = text;
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return create(sessionId, sessionType, MsgTypeEnum.custom, attachment);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return create(sessionId, sessionType, MsgTypeEnum.image, new ImageAttachment(file.getPath(), displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude,
                                                  double longitude, String address) {
        return create(sessionId, sessionType, MsgTypeEnum.location, new LocationAttachment(latitude, longitude, address));
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip, null);
    }

    /** A message that only names a conversation and a time: an anchor for queries, or a pointer in intents. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl m = create(sessionId, sessionType, MsgTypeEnum.text, null);
        m.time = time;
        return m;
    }

    private static MessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, MsgAttachment attachment) {
        MessageImpl m = new MessageImpl();
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = type;
        m.attachment = attachment;
        m.fromAccount = NIMClient.getAccount();
        NimUserInfo me = NIMClient.getService(UserService.class).getUserInfo(m.fromAccount);
        m.fromNick = me != null ? me.getName() : m.fromAccount;
        return m;
    }
}
