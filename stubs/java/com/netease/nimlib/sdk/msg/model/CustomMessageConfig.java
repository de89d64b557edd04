// Stand-in for the NetEase IM SDK: per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /** Whether the message adds to the unread count of its conversation. */
    public boolean enableUnreadCount = true;
}
