/*
 * Loads pay methods for a product type and creates orders for PayContract.View. Both requests get
 * the stored login ids through getRequestBody and go into one CompositeDisposable that unSubscribe
 * clears. Order requests close the loading dialog on both result and error and report failure to
 * the view. A failed pay-method request only reports the error.
 */
package com.briveren.weilian.ui.vip.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.vip.contract.PayContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class PayVipPresenter implements PayContract.Presenter {
    private PayContract.View mView;
    private CompositeDisposable mDisposable;

    public PayVipPresenter(PayContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getPayMethodsData(String payProductType) {
        HashMap<String, String> params = new HashMap<>();
        // The product type is the only field the caller sets; getRequestBody adds the login ids.
        params.put("payProductType", payProductType);
        mDisposable.add(ApiModel.getInstance()
                .getPayMethodData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // On failure the view is not called; only the error is reported.
                    if (res.code == 100 && res.data != null) {
                        mView.showPayMethodInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    @Override
    public void addOrderToServer(HashMap<String, String> params) {
        // The caller's params map is passed on, and the login ids are added to it in place.
        mDisposable.add(ApiModel.getInstance()
                .addOrderToServer(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // the popup showed the loading dialog when it asked for the order
                    DialogLoadingUtil.closeLoadingDialog();
                    // Both a success code and data are needed. If either is missing,
                    // failedShowOrderInfo is called.
                    if (res.code == 100 && res.data != null) {
                        mView.showAddedOrderInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                        mView.failedShowOrderInfo();
                    }
                }, e -> {
                    // The dialog is closed on the error path too, so it does not stay up after a
                    // failed request.
                    DialogLoadingUtil.closeLoadingDialog();
                    ExceptionUtils.handleException(e);
                    mView.failedShowOrderInfo();
                }));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // The stored ids are read on each call, so the next request picks up a login change.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // When a stored id is empty, any accountId or sessionId already in params is kept.
        // Otherwise the stored value overwrites it.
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
        // Pending requests are cancelled, so the view gets no callbacks after unSubscribe, and the
        // presenter can still be used again.
        mDisposable.clear();
    }
}
