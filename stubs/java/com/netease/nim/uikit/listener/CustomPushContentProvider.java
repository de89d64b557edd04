// Stand-in for the NetEase IM UIKit: the push text and payload the app gives a message before it is sent.
package com.netease.nim.uikit.listener;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
