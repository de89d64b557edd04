package com.briveren.weilian.listener;

/**
 * The result code of a WeChat Pay request (BaseResp.ErrCode).
 */
public interface OnWxCallBack {
    void onWXAPIPayResponse(int payResult);
}
