/*
 * Handles closing the account. One request sends an SMS code for a phone number and type. The
 * other posts the phone number and code to close the account. Both add the stored login ids
 * through getRequestBody. The SMS call always answers the view with a boolean. closeAccount
 * answers only on success, and other outcomes go to ExceptionUtils.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.medal.contract.UnLoginContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UnLoginPresenter implements UnLoginContract.Presenter {
    private UnLoginContract.View mView;
    private CompositeDisposable mDisposable;

    public UnLoginPresenter(UnLoginContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getSMSCodeInfo(String phone, String type) {
        HashMap<String, String> params = new HashMap<>();
        // The phone number is sent under "mobile", with the caller's type string unchanged.
        params.put("mobile", phone);
        params.put("type", type);
        mDisposable.add(ApiModel.getInstance()
                .getSMSCodeInfo(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // serviceException runs for every response, before the view is told.
                    ExceptionUtils.serviceException(res.code, res.msg);
                    // True needs both code 100 and data equal to Boolean.TRUE. Boolean.TRUE.equals
                    // also handles null, so code 100 with null data gives false.
                    mView.showSMSCodeSend(res.code == 100 && Boolean.TRUE.equals(res.data));
                }, e -> {
                    ExceptionUtils.handleException(e);
                    // A network error also reports false, so every call ends in exactly one view
                    // callback.
                    mView.showSMSCodeSend(false);
                }));
    }

    @Override
    public void closeAccount(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The request sends the phone number with the code the user supplies.
        params.put("code", code);
        mDisposable.add(ApiModel.getInstance()
                .closeAccount(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100) {
                        // Null or false data after code 100 still reaches the view, as false.
                        mView.showCloseAccountInfo(Boolean.TRUE.equals(res.data));
                    } else {
                        // A failed code gets no view callback here, and neither does a network
                        // error.
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // Adds the non-empty stored ids to the passed map in place, then builds the body.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return ApiModel.getRequestBody(params);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels pending SMS and close requests.
        mDisposable.clear();
    }
}
