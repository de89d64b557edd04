// Stand-in for the NetEase IM SDK: registers observers of message events. As in the SDK, events reach the
// observers on the main thread.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Observers are kept in lists per event under the class lock, so registering one twice leaves a
 * single entry and unregistering removes it. post hands delivery to ResultFuture.post and copies
 * the list only when that task runs, so observers added or removed in between are counted by then.
 */
public class MsgServiceObserve {
    enum Event { RECEIVE, STATUS, RECENT, RECENT_DELETED, RECEIPT, REVOKE, CUSTOM_NOTIFICATION }

    private static final Map<Event, List<Observer<?>>> OBSERVERS = new EnumMap<>(Event.class);

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(Event.RECEIVE, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(Event.STATUS, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(Event.RECENT, observer, register);
    }

    /** The event is the deleted conversation, or null when all were deleted. */
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        observe(Event.RECENT_DELETED, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(Event.RECEIPT, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe(Event.REVOKE, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(Event.CUSTOM_NOTIFICATION, observer, register);
    }

    private static synchronized void observe(Event event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = OBSERVERS.get(event);
        if (list == null) {
            OBSERVERS.put(event, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Posts the event; it goes to the observers registered when it is delivered. */
    @SuppressWarnings("unchecked")
    static <T> void post(Event event, T value) {
        ResultFuture.post(() -> {
            List<Observer<?>> list;
            synchronized (MsgServiceObserve.class) {
                list = OBSERVERS.containsKey(event) ? new ArrayList<>(OBSERVERS.get(event)) : new ArrayList<>();
            }
            for (Observer<?> observer : list) {
                ((Observer<T>) observer).onEvent(value);
            }
        });
    }
}
