// Stand-in for the NetEase IM SDK: the app's handler of clicks on push notifications of the phone makers.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** Returns true when the app handled the click itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** Returns true when the app cleared the notifications of that push type itself. */
    boolean cleanMixPushNotifications(int mixPushType);
}
