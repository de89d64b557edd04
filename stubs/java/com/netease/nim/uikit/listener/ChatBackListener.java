// Stand-in for the NetEase IM UIKit (customised part): the app's handler called when the user leaves a chat.
package com.netease.nim.uikit.listener;

import android.app.Activity;

public interface ChatBackListener {
    void onChatBack(Activity activity, String account);
}
