// Part of the NetEase IM SDK stand-in: a snapshot of a conversation for the recent list.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Reads of the last message go to the copy it was built from. The status and tag start from that
 * message and the session, and changing them here does not touch the store.
 */
class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final MessageImpl last;
    private final int unreadCount;
    private MsgStatusEnum msgStatus;
    private long tag;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType, MessageImpl last, int unreadCount, long tag) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.last = last;
        this.unreadCount = unreadCount;
        this.msgStatus = last.status;
        this.tag = tag;
    }

    @Override public String getContactId() { return contactId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return last.fromAccount; }
    @Override public MsgTypeEnum getMsgType() { return last.msgType; }
    @Override public MsgStatusEnum getMsgStatus() { return msgStatus; }
    @Override public void setMsgStatus(MsgStatusEnum status) { msgStatus = status; }
    @Override public String getContent() { return last.content; }
    @Override public MsgAttachment getAttachment() { return last.attachment; }
    @Override public String getRecentMessageId() { return last.uuid; }
    @Override public long getTime() { return last.time; }
    @Override public int getUnreadCount() { return unreadCount; }
    @Override public long getTag() { return tag; }
    @Override public void setTag(long tag) { this.tag = tag; }
}
