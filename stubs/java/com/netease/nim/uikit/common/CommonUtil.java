// Stand-in for the NetEase IM UIKit: the sticky-on-top mark of a conversation (bit 1 of its tag).
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommonUtil {
    private static final long STICKY_TAG = 1L;

    public static boolean isStickyTagSet(RecentContact recent) {
        return (recent.getTag() & STICKY_TAG) == STICKY_TAG;
    }

    public static void addStickyTag(RecentContact recent) {
        recent.setTag(recent.getTag() | STICKY_TAG);
    }

    public static void removeStickTag(RecentContact recent) {
        recent.setTag(recent.getTag() & ~STICKY_TAG);
    }
}
