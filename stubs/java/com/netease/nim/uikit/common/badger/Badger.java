// Stand-in for the NetEase IM UIKit: sets the unread count on the launcher icon through the launchers'
// common badge broadcast.
package com.netease.nim.uikit.common.badger;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.impl.NimUIKitImpl;

public class Badger {
    public static void updateBadgerCount(int unreadCount) {
        Context context = NimUIKitImpl.getContext();
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(unreadCount, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch != null && launch.getComponent() != null
                ? launch.getComponent().getClassName() : "");
        context.sendBroadcast(intent);
    }
}
