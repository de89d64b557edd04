/*
 * Keeps the current IM account and the status bar notification config in static fields, so any
 * code in the process can read them; both stay null until their setters run.
 */
package com.briveren.weilian.mixpush;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信相关的全局缓存：当前 IM 账号与状态栏通知配置。
 */
public class DemoCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }
}
