/*
 * Input panel action that asks the server for the peer-to-peer top info of the chat with
 * toAccountId and, on a successful reply, shows an AddWechatPopup. The request carries the target
 * account, a fixed source tag and, when they are stored, the login account id and session id from
 * shared preferences. The call runs on the IO scheduler, and its result is handled on the main
 * thread, where the popup is built. The popup is filled with the server's WeChat auth info only
 * after setVxInfo has been given a non-null value.
 */
package com.briveren.weilian.nimkit.actions;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.MsgUserTopBean;
import com.briveren.weilian.nimkit.fragment.NimMessageFragment;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.popup.AddWechatPopup;
import com.netease.nim.uikit.session.actions.BaseAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 消息内容上面推送微聊号界面
 */
public class SendWeChatAction extends BaseAction {

    private String state;
    /**
     * Only checked for null to decide whether the popup gets content; the content itself comes
     * from the response.
     */
    private MsgUserTopBean.VxAuthInfoBean vxAuthInfo;
    private String toAccountId;
    /**
     * Passed on to the popup together with the target account and the server's view status.
     */
    private NimMessageFragment nimMessageFragment;


    public SendWeChatAction(String toAccountId, NimMessageFragment nimMessageFragment) {
        super(R.drawable.icon_wechat_msg, R.string.input_panel_send_wechat);
        this.toAccountId = toAccountId;
        this.nimMessageFragment = nimMessageFragment;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVxInfo(MsgUserTopBean.VxAuthInfoBean vxAuthInfo) {
        this.vxAuthInfo = vxAuthInfo;
    }


    @Override
    public void onClick() {
        HashMap<String, String> params = new HashMap<>();
        params.put("toAccountId", toAccountId);
        params.put("from", "msg");
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Empty login values are left out of the request rather than sent as empty strings.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        RequestBody requestBody = ApiModel.getRequestBody(params);
        ApiModel.getInstance()
                .getP2pMsgTopInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<MsgUserTopBean>>() {
                    @Override
                    public void onNext(ResultResponse<MsgUserTopBean> response) {
                        // Only code 100 with a data body opens the popup; any other reply is
                        // dropped without any message to the user.
                        if (response.code == 100 && response.data != null) {
                            AddWechatPopup addWechatPopup = new AddWechatPopup(getActivity(), null);
                            if (vxAuthInfo != null) {
                                addWechatPopup.setSendContent(response.data.getVxAuthInfo(), toAccountId, nimMessageFragment, response.data.getViewVxStatus());
                            }
                            addWechatPopup.showPopupWindow();
                        }
                    }

                    // Failures show no popup; network and parsing errors go to the shared handler.
                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
