// Stand-in for the NetEase IM SDK: how a new message is shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Activity opened by a click on the notification; it gets the messages as a Serializable extra. */
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    /** Shows a plain "new message" text instead of the sender and content. */
    public boolean hideContent;
}
