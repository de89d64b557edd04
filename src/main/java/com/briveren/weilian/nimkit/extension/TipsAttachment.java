package com.briveren.weilian.nimkit.extension;

/**
 * 会话中间的提示消息（不计入会话列表的未读与摘要）。
 */
public class TipsAttachment extends CustomAttachment {
    private String content;

    public TipsAttachment() {
        super(TYPE_TIPS);
    }

    public TipsAttachment(String content) {
        this();
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
