/*
 * Loads the current user's profile and the info used for third-party sharing, through the base
 * contract presenter that supplies mView and mDisposable. Both requests send only the base body.
 * The profile call always answers the view, with null on a failed code. The share call answers
 * only on success.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.UserInfoContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    /**
     * 失败码时回调null,界面结束刷新
     */
    @Override
    public void getUserInfo() {
        mDisposable.add(ApiModel.getInstance()
                .getUserInfo(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // serviceException sees every response code, including success.
                    ExceptionUtils.serviceException(res.code, res.msg);
                    // Code 100 gives the data. Any other code gives null through the same
                    // callback, while network errors go to failedLoadUserInfo.
                    mView.showUserInfo(res.code == 100 ? res.data : null);
                }, e -> mView.failedLoadUserInfo(e)));
    }

    @Override
    public void getThirdPartyShareInfo() {
        mDisposable.add(ApiModel.getInstance()
                .getWxShareInfoFromServer(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The view is told only on code 100. Other codes and network errors go to
                    // ExceptionUtils alone.
                    if (res.code == 100) {
                        mView.showThirdPartyShareInfo(res.data);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Disposes running requests so no callback reaches a view that has gone away.
        mDisposable.clear();
    }
}
