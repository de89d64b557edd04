package com.briveren.weilian.constant;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.base.app.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-chat limits kept on the device.
 */
public class ChatMsgLimitUtils {

    /**
     * The video chat tip may show once a day in each chat: the first call of the day for this
     * session returns true and marks it shown, later calls that day return false.
     */
    public static boolean getVideoChatTipAbility(String sessionId) {
        String key = "key_video_chat_tip_" + MyApplication.getUserAccountId() + "_" + sessionId;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(SPUtils.getInstance().getString(key))) {
            return false;
        }
        SPUtils.getInstance().put(key, today);
        return true;
    }
}
