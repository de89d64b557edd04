package com.briveren.weilian.listener.imp;

import android.content.Context;

import com.briveren.weilian.ui.chats.activity.ReportActivity;
import com.netease.nim.uikit.listener.ReportListener;

/**
 * Reporting a chat partner from the IM screens opens the report screen.
 */
public class ReportImp implements ReportListener {

    @Override
    public void report(Context context, String account) {
        ReportActivity.launcherReport(context, account);
    }
}
