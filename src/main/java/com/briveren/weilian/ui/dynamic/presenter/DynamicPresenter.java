/*
 * Fetches the post wall for the list view and sends likes. Refresh and load-more call the same
 * list endpoint and differ only by the lastTopicId cursor; their replies go to separate view
 * callbacks. Code, message and data are passed on unchecked, so the view decides what counts as
 * success, and any error on either request becomes showNetErrorDynamic. Every request gets the
 * stored credentials through getRequestBody, runs on io and is observed on the main thread. All
 * requests are held in one CompositeDisposable that unSubscribe clears.
 */
package com.briveren.weilian.ui.dynamic.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.dynamic.contact.DynamicContract;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class DynamicPresenter implements DynamicContract.Presenter {
    private DynamicContract.View mView;
    private CompositeDisposable mDisposable;

    public DynamicPresenter(DynamicContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void getDynamicListData(String medalId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("medalId", medalId);
        mDisposable.add(ApiModel.getInstance()
                .getDynamicListData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showDynamicList(res.code, res.msg, res.data),
                        e -> mView.showNetErrorDynamic()));
    }

    @Override
    public void getDynamicLoadMore(String medalId, String lastTopicId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("medalId", medalId);
        // This parameter is the only thing that separates this request from a refresh on the same
        // endpoint.
        params.put("lastTopicId", lastTopicId);
        mDisposable.add(ApiModel.getInstance()
                .getDynamicListData(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showLoadMoreInfo(res.code, res.msg, res.data),
                        e -> mView.showNetErrorDynamic()));
    }

    @Override
    public void addDynamicLike(String topicId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        mDisposable.add(ApiModel.getInstance()
                .addDynamicLike(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.code == 100 && Boolean.TRUE.equals(res.data)) {
                        // Passes back the topicId captured from the argument, so the view can tell
                        // which item was liked.
                        mView.showAddDynamicLikeStatus(topicId);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // Mutates the map passed in, adding each credential only when the stored value is
        // non-empty.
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
        // Disposes in-flight list and like requests while leaving the container usable for new
        // ones.
        mDisposable.clear();
    }
}
