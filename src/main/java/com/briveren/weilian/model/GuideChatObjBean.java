/*
 * Pairs one GuideMsgBean with a locally chosen mode, so the same message content can be shown in
 * different ways.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class GuideChatObjBean implements Serializable {
    private GuideMsgBean guideMsg;
    /**
     * Starts at 0, which is none of the listed values until setGuideTypeInt is called.
     */
    private int guideTypeInt;  // 本地设置：1 发送，2 回复，3 展示

    public GuideMsgBean getGuideMsg() {
        return guideMsg;
    }

    public void setGuideMsg(GuideMsgBean guideMsg) {
        this.guideMsg = guideMsg;
    }

    public int getGuideTypeInt() {
        return guideTypeInt;
    }

    public void setGuideTypeInt(int guideTypeInt) {
        this.guideTypeInt = guideTypeInt;
    }
}
