/*
 * Holds the pair a system notification row needs, a NotificationBean and an unread count, set
 * independently through plain setters with no checks.
 */
package com.briveren.weilian.mixpush;

import com.briveren.weilian.generator.NotificationBean;

/**
 * 会话列表系统通知行的数据：最新一条通知与未读数。
 */
public class SystemNotifyType {
    private NotificationBean notificationBean;
    /**
     * Starts at 0 until set; negative values are not rejected.
     */
    private int unreadCount;

    public NotificationBean getNotificationBean() {
        return notificationBean;
    }

    public void setNotificationBean(NotificationBean notificationBean) {
        this.notificationBean = notificationBean;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
