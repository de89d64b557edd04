// Stand-in for the NetEase IM SDK's message service: an in-memory store of the conversations, one store per
// logged-in account as the SDK keeps one database per account. Sent and saved messages are kept per
// conversation; the recent list, its unread counts and tags are derived from it.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.msg.MsgServiceObserve.Event;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    static MsgAttachmentParser parser;
    private static final Map<String, Map<String, Session>> STORES = new HashMap<>();
    private static String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private static SessionTypeEnum chattingType = SessionTypeEnum.None;

    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        final List<MessageImpl> messages = new ArrayList<>();
        boolean inRecent;
        int unread;
        long tag;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }

        RecentContact recent() {
            return new RecentContactImpl(id, type, messages.get(messages.size() - 1).copy(), unread, tag);
        }

        int indexOf(String uuid) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).uuid.equals(uuid)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        parser = customParser;
    }

    /** Hands the message to the cloud: it is sent while logged in and fails otherwise (408, no connection). */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MessageImpl m = (MessageImpl) message;
        boolean online = NIMClient.getAccount() != null;
        m.status = online ? MsgStatusEnum.success : MsgStatusEnum.fail;
        add(m, false);
        if (online && m.sessionType == SessionTypeEnum.P2P) { // the cloud keeps it for the receiver, in its chat with the sender
            MessageImpl in = m.copy();
            in.sessionId = NIMClient.getAccount();
            IMCloud.keep(m.sessionId, in);
        }
        MsgServiceObserve.post(Event.STATUS, m);
        return online ? ResultFuture.success(null) : ResultFuture.failure(408);
    }

    /** Stores a message on this device only; with notify it is also reported as a received message. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        add((MessageImpl) message, notify);
        return ResultFuture.success(null);
    }

    /**
     * Up to limit messages of the anchor's conversation, older (QUERY_OLD) or newer than the anchor and not
     * past toTime (0: no bound), oldest first. An anchor with time 0 queries back from the newest message.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                                    QueryDirectionEnum direction, int limit) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (MsgService.class) {
            Session s = sessions().get(key(anchor.getSessionId(), anchor.getSessionType()));
            int at = s == null ? -1 : s.indexOf(anchor.getUuid());
            for (int i = 0; s != null && i < s.messages.size(); i++) {
                MessageImpl m = s.messages.get(i);
                boolean wanted = direction == QueryDirectionEnum.QUERY_OLD
                        ? (at >= 0 ? i < at : anchor.getTime() == 0 || m.time < anchor.getTime()) && (toTime == 0 || m.time >= toTime)
                        : (at >= 0 ? i > at : m.time > anchor.getTime()) && (toTime == 0 || m.time <= toTime);
                if (wanted) {
                    result.add(m.copy());
                }
            }
        }
        if (result.size() > limit) {
            result = direction == QueryDirectionEnum.QUERY_OLD
                    ? result.subList(result.size() - limit, result.size()) : result.subList(0, limit);
        }
        return ResultFuture.success(new ArrayList<>(result));
    }

    /** The conversations of the recent list, newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>();
        synchronized (MsgService.class) {
            for (Session s : sessions().values()) {
                if (s.inRecent && !s.messages.isEmpty()) {
                    result.add(s.recent());
                }
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return ResultFuture.success(result);
    }

    /** Saves the tag of the conversation. */
    public void updateRecent(RecentContact recent) {
        synchronized (MsgService.class) {
            Session s = sessions().get(key(recent.getContactId(), recent.getSessionType()));
            if (s != null) {
                s.tag = recent.getTag();
            }
        }
    }

    /** Takes the conversation off the recent list (its messages stay) and clears its unread count. */
    public void deleteRecentContact(RecentContact recent) {
        synchronized (MsgService.class) {
            Session s = sessions().get(key(recent.getContactId(), recent.getSessionType()));
            if (s == null) {
                return;
            }
            s.inRecent = false;
            s.unread = 0;
        }
        MsgServiceObserve.post(Event.RECENT_DELETED, recent);
    }

    /** Deletes the cloud's roaming copy of the conversation; this cloud keeps none. */
    public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
        return ResultFuture.success(null);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (MsgService.class) {
            Session s = sessions().get(key(account, sessionType));
            if (s != null) {
                s.messages.clear();
            }
        }
    }

    public void deleteChattingHistory(IMMessage message) {
        remove(message.getUuid());
    }

    /** Saves the status of a message (e.g. read) in the store. */
    public void updateIMMessageStatus(IMMessage message) {
        synchronized (MsgService.class) {
            Session s = sessions().get(key(message.getSessionId(), message.getSessionType()));
            int at = s == null ? -1 : s.indexOf(message.getUuid());
            if (at >= 0) {
                s.messages.get(at).status = message.getStatus();
            }
        }
    }

    /** Sets the conversation on screen: its messages no longer count as unread, and its count is cleared. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        RecentContact changed = null;
        synchronized (MsgService.class) {
            chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
            chattingType = sessionType;
            Session s = sessions().get(key(account, sessionType));
            if (s != null && s.unread > 0) {
                s.unread = 0;
                if (s.inRecent && !s.messages.isEmpty()) {
                    changed = s.recent();
                }
            }
        }
        if (changed != null) {
            MsgServiceObserve.post(Event.RECENT, Collections.singletonList(changed));
        }
    }

    /** Tells the sender that the messages up to this one were read (the other client gets it, not this one). */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return ResultFuture.success(null);
    }

    // The store, for this class and IMCloud.

    private static Map<String, Session> sessions() {
        return STORES.computeIfAbsent(String.valueOf(NIMClient.getAccount()), a -> new HashMap<>());
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    static boolean isChatting(IMMessage m) {
        return chattingAccount.equals(m.getSessionId()) && chattingType == m.getSessionType();
    }

    /** Stores a copy of the message in time order and reports it. */
    static void add(MessageImpl m, boolean notifyReceive) {
        RecentContact recent;
        synchronized (MsgService.class) {
            String k = key(m.sessionId, m.sessionType);
            Session s = sessions().get(k);
            if (s == null) {
                sessions().put(k, s = new Session(m.sessionId, m.sessionType));
            }
            int old = s.indexOf(m.uuid);
            if (old >= 0) {
                s.messages.remove(old);
            }
            int at = s.messages.size();
            while (at > 0 && s.messages.get(at - 1).time > m.time) {
                at--;
            }
            s.messages.add(at, m.copy());
            s.inRecent = true;
            if (old < 0 && m.countsUnread() && !isChatting(m)) {
                s.unread++;
            }
            recent = s.recent();
        }
        if (notifyReceive) {
            MsgServiceObserve.post(Event.RECEIVE, Collections.<IMMessage>singletonList(m));
        }
        MsgServiceObserve.post(Event.RECENT, Collections.singletonList(recent));
    }

    /** Keeps a message in the store of an account not logged in here, unread, reporting nothing. */
    static synchronized void keep(String account, MessageImpl m) {
        Map<String, Session> store = STORES.computeIfAbsent(account, a -> new HashMap<>());
        Session s = store.computeIfAbsent(key(m.sessionId, m.sessionType), k -> new Session(m.sessionId, m.sessionType));
        s.messages.add(m.copy());
        s.inRecent = true;
        if (m.countsUnread()) {
            s.unread++;
        }
    }

    static synchronized MessageImpl remove(String uuid) {
        for (Session s : sessions().values()) {
            int at = s.indexOf(uuid);
            if (at >= 0) {
                return s.messages.remove(at);
            }
        }
        return null;
    }
}
