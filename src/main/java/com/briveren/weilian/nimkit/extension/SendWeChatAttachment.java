package com.briveren.weilian.nimkit.extension;

/**
 * 发来微信号的消息；号码要经查看流程（WeChatContactImp）取得。showType 为 "2" 时收到后强提醒（WechatStrongPop）。
 */
public class SendWeChatAttachment extends CustomAttachment {
    private String showType;

    public SendWeChatAttachment() {
        super(TYPE_SEND_WECHAT);
    }

    public SendWeChatAttachment(String showType) {
        this();
        this.showType = showType;
    }

    public String getShowType() {
        return showType;
    }
}
