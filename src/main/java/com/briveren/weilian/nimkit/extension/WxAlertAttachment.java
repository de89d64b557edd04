package com.briveren.weilian.nimkit.extension;

/**
 * 交换微信时的防骗警告。
 */
public class WxAlertAttachment extends CustomAttachment {
    private String content;

    public WxAlertAttachment() {
        super(TYPE_WX_ALERT);
    }

    public WxAlertAttachment(String content) {
        this();
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
