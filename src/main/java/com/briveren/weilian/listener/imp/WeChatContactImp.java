/*
 * Runs a chain of server requests for viewing a chat partner's WeChat number. getContactWeChatNum
 * asks what viewing costs and shows it in a CheckWeChatPop. Confirming there calls useWeChatNum,
 * which on success shows the number and hands it to CustomMessageListPanelEx. On most refusals it
 * calls showPayWeChatPop, which fetches the partner's WeChat info and opens RSTSendPopup. Each
 * request runs on the io scheduler and delivers on the main thread, so popups are built where UI
 * work is allowed.
 */
package com.briveren.weilian.listener.imp;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.model.CheckWechatBean;
import com.briveren.weilian.model.WxInfoBean;
import com.briveren.weilian.nimkit.message.CustomMessageListPanelEx;
import com.briveren.weilian.ui.vip.popup.RSTSendPopup;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.http.ResultResponse;
import com.briveren.weilian.widget.popup.CheckWeChatPop;
import com.netease.nim.uikit.listener.WeChatContactListener;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Viewing a chat partner's WeChat number: the server says what it costs (CheckWeChatPop); using a
 * view answers the number, shown in a CheckWeChatPop and on the chat's WeChat cards, and without
 * views left the paid offer (RSTSendPopup) opens.
 */
public class WeChatContactImp implements WeChatContactListener {

    @Override
    public void getContactWeChatNum(Activity activity, String account) {
        ApiModel.getInstance()
                .checkWeChatNum(ApiModel.getRequestBody(getParams(account)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<CheckWechatBean>>() {
                    @Override
                    public void onNext(ResultResponse<CheckWechatBean> response) {
                        // 100 is the success code throughout; any other code goes to
                        // ExceptionUtils.serviceException with the server's message, and no popup
                        // is built.
                        if (response.code != 100) {
                            ExceptionUtils.serviceException(response.code, response.msg);
                            return;
                        }
                        CheckWeChatPop pop = new CheckWeChatPop(activity);
                        // Success with null data is the case where there is nothing to view; the
                        // cost content and the confirm listener are never set for it.
                        if (response.data == null) {
                            // 对方没有可查看的微信号
                            pop.setEmpty();
                            return;
                        }
                        pop.setContent(response.data);
                        // The listener captures activity and account, so a view is spent only when
                        // the user confirms in this pop.
                        pop.setOnCheckWeChatLisenter(() -> useWeChatNum(activity, account));
                        pop.showPopupWindow();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures arrive here instead of onNext, so no popup
                        // appears for them.
                        ExceptionUtils.handleException(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Spends one view and shows the number the server answers. When the server refuses for any
     * reason other than the global login/club/VIP codes, the paid offer is shown.
     */
    private void useWeChatNum(Activity activity, String account) {
        ApiModel.getInstance()
                .useWeChatNum(ApiModel.getRequestBody(getParams(account)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse response) {
                        int code = response.code;
                        if (code == 100) {
                            // data is untyped in this ResultResponse, so String.valueOf turns
                            // whatever arrived into the text used for both the title and the chat
                            // cards.
                            String number = String.valueOf(response.data);
                            CheckWeChatPop pop = new CheckWeChatPop(activity);
                            pop.<TextView>findViewById(R.id.tv_pop_check_wechat_title).setText("微信号：" + number);
                            pop.setEmpty();
                            // Passes the number on for this account, so the chat's WeChat cards
                            // can show it as well as this pop.
                            CustomMessageListPanelEx.setVxNumber(account, number);
                            return;
                        }
                        // The four global codes keep their shared handling; every other refusal is
                        // treated as needing payment and leads to showPayWeChatPop.
                        if (code == ExceptionUtils.CODE_NO_LOGIN || code == ExceptionUtils.CODE_TOKEN_INVALID
                                || code == ExceptionUtils.CODE_NO_CLUB || code == ExceptionUtils.CODE_NO_VIP) {
                            ExceptionUtils.serviceException(code, response.msg);
                        } else {
                            showPayWeChatPop(activity, account);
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

    private void showPayWeChatPop(Activity activity, String account) {
        HashMap<String, String> params = new HashMap<>();
        // This request takes a plain map with only targetAccountId, not the getParams fields or a
        // request body like the other two calls.
        params.put("targetAccountId", account);
        ApiModel.getInstance()
                .getTargetUserWxInfoFromServer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ResultResponse<WxInfoBean>>() {
                    @Override
                    public void onNext(ResultResponse<WxInfoBean> response) {
                        // Both code 100 and non-null data are required because RSTSendPopup is
                        // filled from the data; a success without data is passed to
                        // serviceException like a failure.
                        if (response.code == 100 && response.data != null) {
                            RSTSendPopup popup = new RSTSendPopup(activity);
                            popup.setWxInfoBean(response.data);
                            popup.showPopupWindow();
                        } else {
                            ExceptionUtils.serviceException(response.code, response.msg);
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

    /**
     * toAccountId is always sent; accountId and sessionId come from the stored login and are
     * omitted when empty, the same rule as CommonParamsImp.
     */
    private static HashMap<String, String> getParams(String account) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toAccountId", account);
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!TextUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return params;
    }
}
