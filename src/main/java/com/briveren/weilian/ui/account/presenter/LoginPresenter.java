/*
 * Sends the SMS-code and phone-code login requests through ApiModel on the io scheduler and
 * delivers each outcome to the LoginContract.View on the main thread. Both requests add the
 * locally saved accountId and sessionId through getRequestBody when present. Every subscription is
 * held in one CompositeDisposable, so unSubscribe cancels requests still in flight. The view
 * should call it when it goes away so no callback reaches a dead screen.
 */
package com.briveren.weilian.ui.account.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.account.contract.LoginContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private CompositeDisposable mDisposable;

    public LoginPresenter(LoginContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getSMSCodeInfo(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        mDisposable.add(ApiModel.getInstance()
                .getSMSCodeInfo(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The loading dialog is closed here in both branches, so the caller is
                    // expected to have opened it. The login request below never closes it.
                    DialogLoadingUtil.closeLoadingDialog();
                    // Called on every response, including code 100, leaving it to ExceptionUtils
                    // to decide what, if anything, to show for the code.
                    ExceptionUtils.serviceException(res.code, res.msg);
                    // Reports true only when code is 100 and data is exactly Boolean.TRUE. Code
                    // 100 with null or false data still reports false.
                    mView.showSMSCodeSend(res.code == 100 && Boolean.TRUE.equals(res.data));
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                    mView.showSMSCodeSend(false);
                }));
    }

    @Override
    public void getMobileLoginInfo(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        mDisposable.add(ApiModel.getInstance()
                .getMobileLoginInfo(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only code 100 counts as success. The user object is passed on as received,
                    // without a null check.
                    if (res.code == 100) {
                        mView.showMobileLoginInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        mView.failedLogin();
                    }
                }, e -> {
                    ExceptionUtils.handleException(e);
                    mView.failedLogin();
                }));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // SPUtils returns an empty string for a missing key, so a device with nothing saved sends
        // neither field. The caller's map is changed in place.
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
        // clear disposes current requests but leaves the container usable, so this presenter can
        // still issue new requests afterward.
        mDisposable.clear();
    }
}
