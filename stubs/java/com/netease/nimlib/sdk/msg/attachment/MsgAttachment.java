// Stand-in for the NetEase IM SDK: the payload of a non-text message; custom ones are written by the app.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The payload as JSON; send tells whether it is for sending or for local storage. */
    String toJson(boolean send);
}
