/*
 * Loads VIP schemes for BuyVipContract.View, adding the stored login ids to the caller's params.
 * It answers the view with data on success, or null on any failure. Requests go into a
 * CompositeDisposable that unSubscribe clears.
 */
package com.briveren.weilian.ui.vip.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.vip.contract.BuyVipContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BuyVipPresenter implements BuyVipContract.Presenter {
    private BuyVipContract.View mView;
    private CompositeDisposable mDisposable;

    public BuyVipPresenter(BuyVipContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getVipSchemesData(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Empty stored ids are left out rather than sent as empty values. The caller's map is
        // changed in place.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .getVipSchemesFromServer(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // serviceException is called for every response, including code 100, before
                    // the view is updated.
                    ExceptionUtils.serviceException(res.code, res.msg);
                    // Any code other than 100 gives the view null, the same as a network error, so
                    // the view handles a single failure case.
                    mView.showVipSchemesInfo(res.code == 100 ? res.data : null);
                }, e -> {
                    ExceptionUtils.handleException(e);
                    mView.showVipSchemesInfo(null);
                }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear disposes pending requests but leaves the container usable for later calls.
        mDisposable.clear();
    }
}
