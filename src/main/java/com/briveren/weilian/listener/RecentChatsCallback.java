package com.briveren.weilian.listener;

/**
 * Counts from the recent chats list for the chats tab.
 */
public interface RecentChatsCallback {
    void onUnreadMsgCountChange(int msgCount);

    void onUnreadSystemNotifyCountChange(int systemCount);

    void onRecentContactChange(int count);
}
