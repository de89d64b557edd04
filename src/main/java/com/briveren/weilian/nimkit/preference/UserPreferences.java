package com.briveren.weilian.nimkit.preference;

import com.blankj.utilcode.util.SPUtils;

/**
 * 用户的 IM 设置。
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "key_notification_toggle";

    /**
     * 新消息通知提醒开关，未设置过时打开
     */
    public static boolean getNotificationToggle() {
        return SPUtils.getInstance().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }
}
