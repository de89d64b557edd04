/*
 * Loads the user's coupon info. It builds a map holding only the stored login ids, posts it, and
 * passes code, message and data to the view on the main thread. Network errors go to
 * failedConnectServer. Requests are tracked in a CompositeDisposable cleared by unSubscribe.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.CouponContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CouponPresenter implements CouponContract.Presenter {
    private CouponContract.View mView;
    private CompositeDisposable mDisposable;

    public CouponPresenter(CouponContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getCouponInfo() {
        // The map is built fresh on each call, so the request carries nothing but the session ids.
        HashMap<String, String> params = new HashMap<>();
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // An empty id is simply left out of the map.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        // The response code is passed through unchecked; the view decides what success means.
        mDisposable.add(ApiModel.getInstance()
                .getCouponInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showCouponInfo(res.code, res.msg, res.data),
                        e -> mView.failedConnectServer(e)));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels pending requests so their callbacks never run after the view is gone.
        mDisposable.clear();
    }
}
