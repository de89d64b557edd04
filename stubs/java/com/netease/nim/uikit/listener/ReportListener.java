// Stand-in for the NetEase IM UIKit (customised part): the app's handler that reports a chat partner.
package com.netease.nim.uikit.listener;

import android.content.Context;

public interface ReportListener {
    void report(Context context, String account);
}
