package com.briveren.weilian.model;

import java.io.Serializable;

/**
 * Opening and closing config of the chat's WeChat exchange (the "微信" action).
 */
public class VMsgConfigBean implements Serializable {
    private int status; // 聊天里"微信"入口的开关（0/1/2），见 NimMessageFragment.isOtherWxActionAble

    public int getStatus() {
        return status;
    }
}
