/*
 * Serves a medal's list of posts, one page at a time, plus delete and like actions on those posts.
 * Every request body passes through getRequestBody, which adds the stored login ids. Delete and
 * like return the post id together with the response code, so the view can update that one item.
 * Errors from all three calls go to the same failedShowMedalDynamic callback.
 */
package com.briveren.weilian.ui.mine.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.ui.mine.contract.MyMedalContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class MyMedalPresenter implements MyMedalContract.Presenter {
    private MyMedalContract.View mView;
    private CompositeDisposable mDisposable;

    public MyMedalPresenter(MyMedalContract.View view) {
        this.mView = view;
        mDisposable = new CompositeDisposable();
    }

    /**
     * 空的medalId为全部勋章
     */
    @Override
    public void getMedalDynamicList(String medalId, String pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty medalId leaves the key out, so the request is not narrowed to one medal.
        if (!TextUtils.isEmpty(medalId)) {
            params.put("medalId", medalId);
        }
        // The page index is always sent as given, whether or not a medal filter is set.
        params.put("pageIndex", pageIndex);
        mDisposable.add(ApiModel.getInstance()
                .getUserMedalDynamicList(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showMedalDynamicList(res.code, res.msg, res.data),
                        e -> mView.failedShowMedalDynamic(e)));
    }

    @Override
    public void deleteTopicDto(String dynamicId) {
        HashMap<String, String> params = new HashMap<>();
        // The post id is sent under the key "topicId".
        params.put("topicId", dynamicId);
        mDisposable.add(ApiModel.getInstance()
                .doDeleteTopic(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showDeleteDynamicRes(dynamicId, res.code),
                        e -> mView.failedShowMedalDynamic(e)));
    }

    @Override
    public void addTopicLike(String dynamicId) {
        HashMap<String, String> params = new HashMap<>();
        // The like request uses the same "topicId" key as delete.
        params.put("topicId", dynamicId);
        mDisposable.add(ApiModel.getInstance()
                .addDynamicLike(getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> mView.showDianZanDynamicRes(dynamicId, res.code),
                        e -> mView.failedShowMedalDynamic(e)));
    }

    /**
     * Adds the non-empty stored ids to the map in place and builds the body from it.
     */
    private RequestBody getRequestBody(HashMap<String, String> params) {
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
        // Stops pending list, delete and like requests.
        mDisposable.clear();
    }
}
