package com.briveren.weilian.nimkit.extension;

/**
 * 阅后即焚图片消息：图片地址（文件路径或网址），接收方看过一次后消息即删除。
 */
public class SnapChatAttachment extends CustomAttachment {
    private String path;

    public SnapChatAttachment() {
        super(TYPE_SNAP_CHAT);
    }

    public SnapChatAttachment(String path) {
        this();
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
