/*
 * Sends a like for one post on behalf of the detail view and reports success back to it. The
 * request carries the topic id plus the stored account and session ids when they are non-empty. It
 * runs on the io scheduler and is observed on the main thread. Only code 100 with a true payload
 * reaches the view; other replies go to serviceException and errors to handleException. Pending
 * requests live in one CompositeDisposable that unSubscribe clears.
 */
package com.briveren.weilian.ui.dynamic.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.dynamic.contact.DynamicDetailContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {
    private DynamicDetailContract.View mView;
    private CompositeDisposable mDisposable;

    public DynamicDetailPresenter(DynamicDetailContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void addDynamicLike(String topicId) {
        // The map is built fresh for each call, so credentials are read from storage anew every
        // time.
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        String accountId = SPUtils.getInstance().getString("key_login_accountId");
        String sessionId = SPUtils.getInstance().getString("key_login_sessionId");
        if (!StringUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        if (!StringUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        mDisposable.add(ApiModel.getInstance()
                .addDynamicLike(ApiModel.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Code 100 with null or false data is still routed to serviceException, not to
                    // the view.
                    if (res.code == 100 && Boolean.TRUE.equals(res.data)) {
                        mView.showAddDynamicLikeStatus();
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
        // clear disposes pending requests but keeps the container usable, so the presenter can
        // still send later likes.
        mDisposable.clear();
    }
}
