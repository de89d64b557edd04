/*
 * Receives the WeChat Pay result. onCreate hands the launching intent to the WeChat SDK with this
 * activity as handler, then finishes so the screen does not stay. Only pay-type responses are
 * passed on, as their error code, to OnPayObserver; requests are ignored.
 */
package com.briveren.weilian.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.briveren.weilian.listener.OnPayObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页:微信APP支付后打开它,SDK解析结果,交给注册了回调的支付弹窗,然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            OnPayObserver.notifyWXAPIPayResponse(resp.errCode);
        }
    }
}
