/*
 * Submits feedback. It adds the stored login ids to the caller's params, posts them, and reports
 * back through the single showFeedBackResult callback. In that callback null means failure of
 * either kind. The loading dialog is closed on every outcome. Requests sit in a
 * CompositeDisposable cleared by unSubscribe.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.FeedBackContract;
import com.briveren.weilian.widget.library.utils.DialogLoadingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeedBackPresenter implements FeedBackContract.Presenter {
    private FeedBackContract.View mView;
    private CompositeDisposable mDisposable;

    public FeedBackPresenter(FeedBackContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 失败时结果为null,界面提示提交失败
     */
    @Override
    public void commitFeedBackInfo(HashMap<String, String> params) {
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        // Ids are added to the caller's map only when they are non-empty.
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .commitFeedback(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // Only code 100 yields the data. Any other code yields null, so the view needs
                    // just one null check.
                    mView.showFeedBackResult(res.code == 100 ? res.data : null);
                }, e -> {
                    DialogLoadingUtil.closeLoadingDialog();
                    // A network error also ends in null, the same as a failed code, so the view
                    // can't tell the two apart.
                    mView.showFeedBackResult(null);
                }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Drops requests still running so no result arrives after the page closes.
        mDisposable.clear();
    }
}
