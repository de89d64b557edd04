// Stand-in for the NetEase IM UIKit (customised part): the app's handler that gets a chat partner's WeChat number.
package com.netease.nim.uikit.listener;

import android.app.Activity;

public interface WeChatContactListener {
    void getContactWeChatNum(Activity activity, String account);
}
