// Stand-in for the NetEase IM SDK: a conversation in the recent list, with its latest message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    String getContent();

    MsgAttachment getAttachment();

    /** Uuid of the latest message. */
    String getRecentMessageId();

    long getTime();

    int getUnreadCount();

    /** App-defined bits kept with the conversation (saved by MsgService.updateRecent). */
    long getTag();

    void setTag(long tag);
}
