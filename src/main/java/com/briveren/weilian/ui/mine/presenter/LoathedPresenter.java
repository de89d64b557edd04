/*
 * Backs the blocked-items page with four requests: the list of blocked users, the list of blocked
 * topics, and one unblock call for each kind. The list calls send only the base body. The unblock
 * calls build a one-key map and pass it through getRequestBody to add the login ids. A successful
 * unblock echoes back the id that was passed in, so the view can drop that row. Failed codes and
 * errors on unblock go only to ExceptionUtils, and the view gets no callback.
 */
package com.briveren.weilian.ui.mine.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.LoathedContact;
import com.briveren.weilian.widget.library.http.ExceptionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 小黑屋:厌烦的用户和话题
 */
public class LoathedPresenter implements LoathedContact.Presenter {
    private LoathedContact.View mView;
    private CompositeDisposable mDisposable;

    public LoathedPresenter(LoathedContact.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 界面按第一个参数判断结果码
     */
    @Override
    public void getLoatheUserList() {
        // The code and data pass through unchecked, and network errors have their own callback.
        mDisposable.add(ApiModel.getInstance()
                .getLoatheUserList(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showLoatheUserList(res.code, res.data),
                        e -> mView.failedGetLoatheUserList(e)));
    }

    /**
     * 失败码也回调列表(null),界面接着请求用户列表
     */
    @Override
    public void getLoatheTopicList() {
        mDisposable.add(ApiModel.getInstance()
                .getLoatheTopicList(ApiModel.getBaseRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showLoatheTopicList(res.code == 100 ? res.data : null),
                        e -> mView.failedGetLoatheTopicList(e)));
    }

    /**
     * 界面按第一个参数找要移除的话题
     */
    @Override
    public void unloatheTopic(String id) {
        HashMap<String, String> params = new HashMap<>();
        // The topic to unblock is sent under the key "topicId".
        params.put("topicId", id);
        mDisposable.add(ApiModel.getInstance()
                .unLoatheTopic(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only success reaches the view. The id comes from the method argument, not
                    // from the response.
                    if (res.code == 100) {
                        mView.showUnloatheTopicResult(id, res.msg);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    /**
     * 界面按第一个参数找要移除的用户
     */
    @Override
    public void unloatheUser(String id) {
        HashMap<String, String> params = new HashMap<>();
        // A user is unblocked by "targetAccountId". The caller's own id is added separately as
        // "accountId".
        params.put("targetAccountId", id);
        mDisposable.add(ApiModel.getInstance()
                .unLoatheUser(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // As with topics, the view hears only about success and gets the id that was
                    // requested.
                    if (res.code == 100) {
                        mView.showUnloatheUser(id, res.msg);
                    } else {
                        ExceptionUtils.serviceException(res.code, res.msg);
                    }
                }, ExceptionUtils::handleException));
    }

    /**
     * 请求参数加上本地保存的accountId、sessionId
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
        // Changes the passed map in place. Empty ids are left out, then the map is turned into the
        // request body.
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
        // Cancels in-flight list and unblock requests when the page stops.
        mDisposable.clear();
    }
}
