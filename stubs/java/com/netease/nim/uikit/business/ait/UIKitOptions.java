// Stand-in for the NetEase IM UIKit: its options.
package com.netease.nim.uikit.business.ait;

public class UIKitOptions {
    /** Folder for the UIKit's files. */
    public String appCacheDir;
    /** Whether chats send and show read receipts. */
    public boolean shouldHandleReceipt = true;
}
