/*
 * Input panel action that sends a shock to the chat partner through the app server. Each click
 * posts the target account plus any stored login account id and session id off the main thread,
 * and failures are reported through ExceptionUtils. A successful reply has no visible effect here,
 * and this class sends nothing through the messaging SDK.
 */
package com.briveren.weilian.nimkit.actions;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.netease.nim.uikit.session.actions.BaseAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ShockAction extends BaseAction {
    /**
     * Fixed at construction, so every click targets this same account.
     */
    private String toAccountId;

    public ShockAction(String toAccountId) {
        super(R.drawable.message_plus_shock_selector, R.string.input_panel_shock);
        this.toAccountId = toAccountId;
    }

    @Override
    public void onClick() {
        HashMap<String, String> params = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Missing login values are omitted, so a logged-out click still reaches the server
        // carrying only toAccountId.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("toAccountId", toAccountId);
        RequestBody requestBody = ApiModel.getRequestBody(params);
        ApiModel.getInstance()
                .sendShockMassage(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        // Unlike SendWeChatAction, a reply whose code is not 100, or that has no
                        // data, is surfaced through serviceException with the server's code and
                        // message.
                        if (response.code != 100 || response.data == null) {
                            ExceptionUtils.serviceException(response.code,response.msg);
                        }
                    }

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
