package com.briveren.weilian.listener.imp;

import android.app.Activity;
import android.content.Intent;

import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.netease.nim.uikit.listener.ChatBackListener;

/**
 * Leaving a chat that is the only open screen (e.g. opened from a notification) goes to the
 * chats tab of the main screen instead of out of the app.
 */
public class ChatBackupImp implements ChatBackListener {

    @Override
    public void onChatBack(Activity activity, String account) {
        if (MyApplication.activities.size() <= 1) {
            // 只剩当前界面时回到主页的消息页
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("MainActivity.Tag.Default.Position", 2);
            activity.startActivity(intent);
        }
    }
}
