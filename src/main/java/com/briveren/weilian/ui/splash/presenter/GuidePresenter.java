/*
 * Runs the splash screen's two requests, startup data and the session check, on the IO scheduler
 * and delivers their results to the view on the main thread. Each subscription is added to one
 * CompositeDisposable, so unSubscribe can cancel whatever is still in flight. The presenter holds
 * its view reference for its whole lifetime.
 */
package com.briveren.weilian.ui.splash.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.splash.contract.GuideContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GuidePresenter implements GuideContract.Presenter {
    private GuideContract.View mView;
    private CompositeDisposable mDisposable;

    public GuidePresenter(GuideContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void cacheInitialAppData() {
        mDisposable.add(ApiModel.getInstance()
                .getSplashData(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showInitInfo(res), e -> mView.failedShowInitInfo(e)));
    }

    @Override
    public void checkSessionInfo(String login) {
        HashMap<String, String> params = new HashMap<>();
        params.put("login", login);
        // Reads the stored login identifiers. A missing key comes back as an empty string, and an
        // empty value is left out of the request rather than sent blank.
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .checkSessionInfo(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showSessionLoseInfo(res), e -> mView.failedCheckSession(e)));
    }

    /**
     * Nothing starts here. Requests begin only when the screen calls the two presenter methods.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Uses clear rather than dispose so the container stays usable, and requests made after
        // unSubscribe are still tracked.
        mDisposable.clear();
    }
}
