/*
 * Loads received gifts. It adds the stored login ids to the caller's params, posts them, and gives
 * code, message and data to the view on the main thread. Network errors are converted by
 * ExceptionUtils before reaching failedConnectServer. Requests are tracked in a
 * CompositeDisposable cleared by unSubscribe.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.UserGiftContact;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyGiftPresenter implements UserGiftContact.Presenter {
    private UserGiftContact.View mView;
    private CompositeDisposable mDisposable;

    public MyGiftPresenter(UserGiftContact.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 带targetAccountId时查看他人收到的礼物
     */
    @Override
    public void retrieveReceivedGifts(HashMap<String, String> params) {
        // Only accountId and sessionId are written. Any other key the caller put in, such as
        // targetAccountId, is sent unchanged.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // The code is not checked here; the view receives it together with the message and data.
        mDisposable.add(ApiModel.getInstance()
                .getReceivedGifts(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showReceivedGifts(res.code, res.msg, res.data),
                        e -> mView.failedConnectServer(ExceptionUtils.handleException(e, false))));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Disposes pending requests so the view gets no late callback.
        mDisposable.clear();
    }
}
